/*
 * Runs a started, unbound Android service that plays a list of audio items through one
 * MediaPlayer, driven by integer commands in the start intent. A play command stores the list,
 * builds the shared static play records once, picks the start index by resource id and prepares
 * the item asynchronously. The prepared callback starts playback, applies any pending seek and
 * starts a one-second timer that reports progress to the static listener and updates the matching
 * record. Completion can chain to the next item, and pause, resume, toggle, seek and stop act on
 * the same player while keeping the state code and the paused flag in step.
 */
package com.valrivel.lib_audio.player;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import base.media.audio.player.PlayListener;
import base.media.audio.player.PlayRecord;
import app.push.util.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 音频播放服务
 */
public class AudioPlayService extends Service {
    /**
     * State codes kept in state; isActive counts PREPARED, PLAYING, PAUSED, SEEKING and BUFFERING
     * as active and the other five as inactive.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_SEEKING = 6;
    public static final int STATE_BUFFERING = 7;
    public static final int STATE_STOPPED = 8;
    public MediaPlayer mediaPlayer;
    /**
     * Static, so it is shared by every instance and outlives the service; stop sets it to null, so
     * a caller must register again with setListener after a stop.
     */
    public static PlayListener listener;                  // 播放监听
    public Timer timer;                                 // 定时器，进度实时更新
    public TimerTask progressTask;                      // 进度任务
    /**
     * Static and built only while null, so records from an earlier list stay in place when a new
     * list is played, until clearRecords is called.
     */
    public static List<PlayRecord> records;               // 播放记录

    public Context context;
    public List<AudioPlayItem> playList;
    public int state = STATE_IDLE;                    // 当前播放状态
    /**
     * Tracked apart from state; pause2, resume and togglePlayPause decide only from this flag.
     */
    public boolean paused = false;                    // 是否处于暂停
    /**
     * When true, the completion callback moves on through playNext.
     */
    public boolean autoNext = false;                  // 是否自动播放下一个
    /**
     * When true, playNext wraps from the last item back to index 0.
     */
    public boolean loopPlaylist = false;              // 是否循环播放列表
    public WifiManager.WifiLock wifiLock;
    public int currentIndex = 0;
    /**
     * Copied from commandType: 1 means the url is a local file path, 2 means a network URL sent
     * with token headers; any other value leaves no data source set.
     */
    public int sourceType;
    /**
     * Start offset in seconds for the item being prepared, or -1 for none; the prepared callback
     * multiplies it by 1000, so 30 seeks to 30000 ms.
     */
    public int seekPosition = -1;  // seek位置
    public AudioPlayItem currentItem;
    public String accessToken; //token

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        initPlayer();
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.setVolume(1, 1);
        mediaPlayer.setLooping(false);
        // Keeps the CPU awake while playing, and the Wi-Fi lock below keeps Wi-Fi on for streamed
        // sources; onDestroy releases the lock if it is held.
        mediaPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setScreenOnWhilePlaying(true);
        WifiManager wmw = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiLock = wmw.createWifiLock(WifiManager.WIFI_MODE_FULL, "wifilock");
        wifiLock.acquire();

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.start();
                paused = false;
                if (seekPosition != -1) {
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(seekPosition * 1000);
                    mediaPlayer.start();
                }
                startTimer();
                if (listener != null) {
                    listener.onPlay();
                }
                setState(STATE_PLAYING);
                // The duration is read only after the state becomes PLAYING, because getDuration2
                // returns 0 unless isActive is true.
                if (listener != null)
                    listener.onDuration(getDuration2());
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Reset returns the player to idle, so a later startPlayback can set a new data
                // source.
                mp.reset();                 // 重置
                cancelTimer();                   // 取消定时任务
                if (listener != null)
                    listener.onError("播放错误：" + what);
                setState(STATE_ERROR);
                // Returning true tells MediaPlayer the error was handled, so it does not go on to
                // call the completion listener.
                return true;
            }
        });

        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Logger2.log("播放完成");
                cancelTimer();
                if (listener != null)
                    listener.onComplete();
                setState(STATE_COMPLETED);
                if (autoNext) {
                    playNext();
                }
            }
        });
    }

    /**
     * 构建实际的播放记录，索引、url对应
     */
    private void buildRecords() {
        // Skips when records already exist, so only the first non-empty list fills them; each
        // record pairs an item's url with its index id.
        if (playList != null && playList.size() > 0 && records == null) {
            records = new ArrayList<>();
            // 直接按列表生成
            for (int i = 0; i < playList.size(); i++) {
                PlayRecord pr = new PlayRecord();
                pr.setUrl(playList.get(i).getUrl());
                pr.setIndex(playList.get(i).getIndex());
                records.add(pr);
            }
        }
    }

    /**
     * 开始播放当前下标对应的音频
     */
    private void startPlayback(int position) {
        try {
            if (mediaPlayer == null) {
                initPlayer();
            }
            // Reset lets setDataSource be called again on a player that already holds a source.
            mediaPlayer.reset();

            // The item comes from currentIndex, not the argument; position is only the pending
            // seek in seconds.
            currentItem = playList.get(currentIndex);
            String url = currentItem.getUrl();

            // 根据类型设置播放源
            if (sourceType == 1) {
                mediaPlayer.setDataSource(context, Uri.fromFile(new File(url)));
            } else if (sourceType == 2) {
                Map<String, String> map = new HashMap<>();
                // The token is sent both as an authorization header and as a ut cookie.
                map.put("authorization", accessToken);
                map.put("Cookie", "ut=" + accessToken);
                mediaPlayer.setDataSource(context, Uri.parse(url), map);
            }
            mediaPlayer.prepareAsync(); // 异步准备
            setState(STATE_PREPARING);
            seekPosition = position;
            paused = false;
        } catch (Exception e) {
            e.printStackTrace();
            setState(STATE_ERROR);
            if (listener != null)
                listener.onError("播放失败：" + e.getMessage());
        }
    }

    /**
     * 播放下一首
     */
    private void playNext() {
        if (playList == null || playList.size() <= 0) {
            return;
        }
        // 逐个播放，到末尾时按需回到第一条
        if (currentIndex < playList.size() - 1) {
            currentIndex++;
            // -1 starts the next item from the beginning with no seek.
            startPlayback(-1);
        } else {
            if (loopPlaylist) {
                currentIndex = 0;
                startPlayback(-1);
            }
        }
    }

    public static void setListener(PlayListener l) {
        listener = l;
    }

    /**
     * 开始进度定时器
     */
    private void startTimer() {
        // A cancelled Timer or TimerTask cannot be scheduled again, so cancelTimer nulls both and
        // a fresh pair is created here each time.
        cancelTimer();
        if (timer == null) {
            timer = new Timer();
        }
        if (progressTask == null) {
            progressTask = new TimerTask() {
                @Override
                public void run() {
                    if (mediaPlayer.getCurrentPosition() > 0) {
                        if (listener != null)
                            listener.onProgress(mediaPlayer.getCurrentPosition());   // 回调当前进度
                        updateRecord(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration()); // 记录播放进度
                    }
                }
            };
        }
        // Runs at once and then every 1000 ms on the timer's own thread; progress is reported in
        // milliseconds only once the position is above 0.
        timer.schedule(progressTask, 0, 1000);
    }

    /**
     * 取消定时器
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            progressTask.cancel();
            timer = null;
            progressTask = null;
        }
    }

    /**
     * 更新当前播放记录
     *
     * @param position      当前播放位置
     * @param totalDuration 总时长
     */
    private void updateRecord(int position, int totalDuration) {
        if (records == null)
            return;

        for (int i = 0; i < records.size(); i++) {
            PlayRecord pr = records.get(i);
            // Matches the record by the current item's index id; each timer tick adds one to
            // playCount and overwrites duration and position.
            if (pr.getIndex().equals(currentItem.getIndex())) { // 按资源id匹配记录
                pr.setPlayCount(pr.getPlayCount() + 1);
                pr.setDuration(totalDuration);
                pr.setPosition(position);
                // 距结尾不足1秒时标记为播放完成
                if (Math.abs(totalDuration - position) < 1000) {
                    pr.setCompleted(1);
                }
                return;
            }
        }

    }

    /**
     * 根据音频资源的id，获取在当前列表的下标
     */
    private int findIndex(String id) {
        // An empty or null id and an id with no match both give index 0, the first item.
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        for (int i = 0; i < playList.size(); i++) {
            if (!TextUtils.isEmpty(id)) {
                if (playList.get(i).getIndex().equals(id))
                    return i;
            }
        }
        // 找不到时默认定位到第一条
        return 0;
    }

    /**
     * 获取当前的播放记录
     */
    public static List<PlayRecord> getRecords() {
        return records;
    }

    /**
     * 清空播放记录
     */
    public static void clearRecords() {
        records = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //如果为空代表service被系统销毁了
        if (intent ==null){
            // A null intent goes to the default handling without touching the player.
            return super.onStartCommand(intent, flags, startId);
        }
        // currentTime is in seconds: the start offset for play commands and the seek target for
        // command 5, or -1 when absent.
        int commandType = intent.getIntExtra("commandType", -1);
        int currentTime = intent.getIntExtra("currentTime", -1);
        // 根据不同的指令，启动不同的命令
        if (commandType == 1 || commandType == 2) {
            playList = (List<AudioPlayItem>) intent.getSerializableExtra("playList");
            sourceType = commandType;
            accessToken = intent.getStringExtra("accessToken");
            // An empty or missing list starts nothing, so any item already playing keeps playing.
            if (playList != null && playList.size() > 0) {
                buildRecords(); // 构建播放记录
                currentIndex = findIndex(intent.getStringExtra("resId"));
                startPlayback(currentTime);  // 按列表播放
            }
        } else if (commandType == 3) {
            togglePlayPause();
        } else if (commandType == 4) {
            stop();
        } else if (commandType == 5) {
            seekTo2(currentTime);
        } else if (commandType == 6) {
            pause2();
        } else if (commandType == 7) {
            resume();
        }
        return super.onStartCommand(intent, flags, startId);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // ---------------------公共方法区---------------------------

    public boolean isPlaying() {
        return isActive() && mediaPlayer.isPlaying();
    }

    public boolean isActive() {
        return mediaPlayer != null && state != STATE_ERROR && state != STATE_IDLE && state != STATE_PREPARING && state != STATE_STOPPED && state != STATE_COMPLETED;
    }

    public void pause2() {
        // Does nothing when already paused; the timer is cancelled first so no progress ticks
        // arrive while paused.
        if (!paused) {
            cancelTimer();
            mediaPlayer.pause();
            setState(STATE_PAUSED);
            paused = true;
            if (listener != null)
                listener.onPause();
        }
    }

    public void resume() {
        if (paused) {
            startTimer();
            mediaPlayer.start();
            paused = false;
            setState(STATE_PLAYING);
            if (listener != null)
                listener.onPlay();
        }
    }

    public void stop() {
        // Reset puts the player back to idle, so a new play command must prepare again before seek
        // or duration queries return anything.
        mediaPlayer.reset();
        setState(STATE_STOPPED);
        cancelTimer();
        if (listener != null)
            listener.onStop();
        listener = null; //释放监听
    }

    public long getCurrentPosition2() {
        return isActive() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration2() {
        return isActive() ? mediaPlayer.getDuration() : 0;
    }

    public void seekTo2(int pos) {
        if (isActive()) {
            // pos is in seconds, so 45 seeks to 45000 ms; it is ignored while inactive, such as
            // during preparing.
            mediaPlayer.seekTo(pos * 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimer();
        if (mediaPlayer != null) {
            // The player is released and nulled, so a later startPlayback would build a new one
            // through initPlayer.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (wifiLock != null) {
            if (wifiLock.isHeld()) {
                wifiLock.release();
            }
        }
        stopForeground(true); // 停止前台服务
        stopSelf(); // 停止服务
    }

    public void setState(int playing) {
        this.state = playing;
    }

    /**
     * 播放与暂停
     */
    public void togglePlayPause() {
        // Chooses between the resume and pause paths from the paused flag alone, doing what resume
        // and pause2 do without their guards.
        if (paused) {
            startTimer();
            mediaPlayer.start();
            paused = false;
            setState(STATE_PLAYING);
            if (listener != null) {
                listener.onPlay();
            }
        } else {
            cancelTimer();
            mediaPlayer.pause();
            paused = true;
            setState(STATE_PAUSED);
            if (listener != null) {
                listener.onPause();
            }
        }
    }

}
