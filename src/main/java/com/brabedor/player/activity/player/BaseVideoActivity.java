/*
 * Plays one media item with automatic player-engine fallback. onCreate reads intent extras (engine
 * name, audio mode, seek time, extra info and its access token) and defaults the screen to
 * landscape and the engine to "IjkPlayer". It then calls the subclass hooks initViews, initData,
 * createPlayController and setupPlayer in that order, and registers a volume receiver.
 * applyOrientationAndPlay applies the orientation, sets the URL (with auth headers for the app's
 * own hosts) and starts the chosen engine. stateListener switches engines on error and may query a
 * UBI count once on completion, and onDestroy reports final progress to ListenerHolder's listener
 * before the player is released.
 */
package com.brabedor.player.activity.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.brabedor.player.bean.UbiApiResult;
import com.brabedor.player.bean.VideoExtraInfo;
import com.brabedor.player.ui.UbiSuccessPop;
import com.brabedor.player.ui.component.AudioBackgroundView;

import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.AndroidMediaPlayerFactory;
import com.dueeeke.videoplayer.util.L;

import app.common.web.util.UrlUtils;
import d.player.ListenerHolder;
import d.player.report.ReportApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseVideoActivity<T extends PlayController> extends BaseActivity<VideoView> {
    // 视频控制器
    public T playController;
    // 视频播放状态监听器
    public com.dueeeke.videoplayer.player.VideoView.OnStateChangeListener stateListener =
            new com.dueeeke.videoplayer.player.VideoView.SimpleOnStateChangeListener() {
                @Override
                public void onPlayStateChanged(int playState) {
                    switch (playState) {
                        case -1:
                            // 播放出错，切换内核重试
                            onPlayError(BaseVideoActivity.this);
                            break;
                        case 2:
                            playController.startProgress();
                            break;
                        case 3:
                            // 获取视频尺寸
                            videoView.getVideoSize();
                            break;
                        case 5:
                            // The UBI query fires only when extraInfo exists with getAddOn() == 1
                            // and has not fired before. addOnTriggered then stays true for the
                            // activity's lifetime, so replaying does not query again.
                            if (!addOnTriggered && extraInfo != null && extraInfo.getAddOn() == 1) {
                                // 播放完成，只查询一次
                                addOnTriggered = true;
                                onPlayCompleted(BaseVideoActivity.this);
                            }
                            break;
                    }
                }

                @Override
                public void onPlayerStateChanged(int playerState) {
                }
            };
    // 播放进度
    public long playPosition = -1L;
    // 播放地址
    public String videoUrl;
    // 内核列表
    public List<String> playerKernels;
    // 初始内核
    public String playerKernel;
    // 屏幕旋转方向
    public String screenOrientation;
    //主界面
    public Activity hostActivity;
    // 视频标题
    public String mediaTitle;
    // 视频扩展信息
    public VideoExtraInfo extraInfo;
    // 跳转时间
    public long seekTime = 0L;
    // 是否为音频模式播放
    public boolean audioMode = false;
    // 音频模式下的背景
    public AudioBackgroundView audioBackgroundView;
    // 访问凭证
    public String accessToken;
    // 音量变化监听
    public BaseVideoActivity<T>.VolumeReceiver volumeReceiver;

    /**
     * Kept so onDestroy can cancel a report request still in flight.
     */
    private Disposable ubiDisposable;

    // 播放完成,查询UBI结果
    private void queryUbiResult() {
        try {
            // The report runs on the IO scheduler and its result is delivered on the main thread,
            // so onNext can show the popup directly.
            ReportApi.reportVideo(extraInfo)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            ubiDisposable = d;
                        }

                        @Override
                        public void onNext(Object t) {
                            UbiApiResult result = (UbiApiResult) t;
                            // Only a result of "1" leads to the popup; other results and errors
                            // end without any UI.
                            if (result.getResult().equals("1")) {
                                onUbiCountReceived(BaseVideoActivity.this, result.getCount());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static forwarders let the anonymous listener reach the private instance methods through an
     * explicit activity.
     */
    public static void onPlayError(BaseVideoActivity activity) {
        activity.switchToNextKernel();
    }

    public static void onPlayCompleted(BaseVideoActivity activity) {
        activity.queryUbiResult();
    }

    // 切换内核并播放
    private void switchToNextKernel() {
        // With no engine list there is nothing to retry.
        if (this.playerKernels == null || this.playerKernels.size() == 0) {
            return;
        }
        // The failed engine is removed so it is not picked again. Example: with [MediaPlayer,
        // IjkPlayer, ExoPlayer] and "IjkPlayer" failing, the list becomes [MediaPlayer, ExoPlayer]
        // and MediaPlayer is tried, and if that fails, ExoPlayer. A third failure empties the
        // list, no engine is found and no further retry happens.
        if (this.playerKernels.contains(this.playerKernel)) {
            this.playerKernels.remove(this.playerKernel);
        }
        String startupKernel = null;
        for (int i = 0; i < this.playerKernels.size(); i++) {
            String kernel = this.playerKernels.get(i);
            if (!this.playerKernel.equals(kernel)) {
                startupKernel = kernel;
                break;
            }
        }
        // The retry goes through startPlayerWithKernel, which starts the new factory without
        // setting the URL again.
        if (startupKernel != null) {
            this.playerKernel = startupKernel;
            L.d("切换内核：" + this.playerKernel + "，重试播放");
            startPlayerWithKernel();
        }
    }

    // 收到UBI返回结果
    public static void onUbiCountReceived(BaseVideoActivity activity, String count) {
        activity.showLearnSuccess(count);
    }

    // 播放完毕提示
    public boolean addOnTriggered = false;

    public abstract void setupPlayer();

    public abstract T createPlayController();

    public abstract void onVolumeChanged();

    public void onHostReady(Activity host) {

    }

    /**
     * 显示学习完成弹窗
     *
     * @param count 学习次数
     */
    private void showLearnSuccess(String count) {
        try {
            // A count that is null or not a decimal integer throws NumberFormatException, which is
            // caught, so no popup appears.
            int successCount = Integer.valueOf(count);
            // hostActivity, set to this activity in onCreate, serves as the popup's context.
            new XPopup.Builder(this.hostActivity)
                    .enableDrag(true)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .asCustom(new UbiSuccessPop(this.hostActivity, "恭喜学习完成", successCount, 3, null))
                    .show();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Back always finishes, skipping BaseActivity's videoView.onBackPressed() check.
        finish();
    }

    /**
     * 初始化控件
     */
    public abstract void initViews();

    /**
     * 初始化数据
     */
    public abstract void initData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // BaseActivity.onCreate has already installed content and called initContent before any of
        // the fields below are set.
        super.onCreate(savedInstanceState);
        hostActivity = this;
        // A fresh list for each activity, so an engine removed after a failure is skipped only on
        // this screen.
        playerKernels = new ArrayList<>();
        playerKernels.add("MediaPlayer");
        playerKernels.add("IjkPlayer");
        playerKernels.add("ExoPlayer");

        screenOrientation = "screen_landscape";
        setContentView(getLayoutResId());
        Intent intent = getIntent();

        playerKernel = intent.getStringExtra("player_kernel");
        audioMode = intent.getBooleanExtra("audio_mode", false);
        // Read as an int extra; an extra stored as another type yields the default 0, which
        // disables seeking.
        seekTime = intent.getIntExtra("seek_time", 0);
        extraInfo = (VideoExtraInfo) getIntent().getSerializableExtra("video_extra_info");
        this.accessToken = extraInfo == null ? null : extraInfo.getAccessToken();
        // 播放内核
        if (playerKernel == null) {
            playerKernel = "IjkPlayer";
        }
        // initViews and initData run before createPlayController and setupPlayer, so fields they
        // fill are already set when the player is configured.
        initViews();
        initData();

        playController = createPlayController();
        setupPlayer();

        IntentFilter volumeIntentFilter = new IntentFilter();
        volumeIntentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        volumeReceiver = new VolumeReceiver();
        // From here on, every volume-change broadcast calls onVolumeChanged until onDestroy
        // unregisters the receiver.
        registerReceiver(volumeReceiver, volumeIntentFilter);
    }


    public class VolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onVolumeChanged();
        }
    }

    @Override
    public void onDestroy() {
        // 播放完成时以总时长作为播放位置
        if (ListenerHolder.getListener() != null) {
            // This runs before super.onDestroy(), so videoView's play state is read before
            // BaseActivity.onDestroy releases it.
            ListenerHolder.getListener().onProgress(playController.getDuration(), playController.getTruePlayTime(), videoView.getCurrentPlayState() == 5 ? playController.getDuration() : playController.getPosition());
        }

        // The receiver registered in onCreate must be removed here.
        unregisterReceiver(volumeReceiver);
        if (ubiDisposable != null) {
            ubiDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        videoView.pause();
    }

    /**
     * 启动播放程序
     */
    private void startPlayerWithKernel() {
        //内核切换
        if ("MediaPlayer".equals(playerKernel)) {
            videoView.setPlayerFactory(AndroidMediaPlayerFactory.create());
        } else if ("IjkPlayer".equals(playerKernel)) {
            videoView.setPlayerFactory(IjkPlayerFactory.create());
        } else if ("ExoPlayer".equals(playerKernel)) {
            videoView.setPlayerFactory(ExoMediaPlayerFactory.create());
        }

        videoView.start();
        // Each start with a pending seek adds one more listener. Because seekTime is cleared after
        // the first seek, listeners added by earlier retries do nothing later. Example: seekTime
        // 30000 plus one engine switch before state 3 leaves two listeners; the first to see state
        // 3 seeks to 30000 and zeroes it, and the other then skips.
        if (seekTime > 0L) {
            videoView.addOnStateChangeListener(new com.dueeeke.videoplayer.player.VideoView.OnStateChangeListener() {
                @Override
                public void onPlayStateChanged(int playState) {
                    switch (playState) {
                        case 3:
                            if (seekTime > 0L) {
                                videoView.seekTo(seekTime);
                                seekTime = 0L;
                            }
                            break;
                    }
                }

                @Override
                public void onPlayerStateChanged(int playerState) {

                }
            });
        }
    }

    public void setAudioMode(boolean flag) {
        if (flag) {
            // audioBackgroundView must already be assigned before this is called.
            audioBackgroundView.setVisibility(View.VISIBLE);
        } else {
            audioBackgroundView.setVisibility(View.GONE);
        }

        videoView.setAudioMode(flag);
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void applyOrientationAndPlay() {
        // "screen_auto" also lets the controller follow the sensor, and "screen_landscape" also
        // enters full screen. Any other value leaves the orientation untouched.
        if (screenOrientation.equals("screen_auto")) {
            playController.setEnableOrientation(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else if (screenOrientation.equals("screen_landscape")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            videoView.startFullScreen();
        } else if (screenOrientation.equals("screen_portrait")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // With a null or empty URL only the orientation changes and nothing starts.
        if (!TextUtils.isEmpty(videoUrl)) {
            // Without a token, or for hosts UrlUtils does not treat as the app's own, the URL is
            // set with no headers, so the token is not sent there.
            if (TextUtils.isEmpty(this.accessToken) || !UrlUtils.isAppHost(videoUrl)) {
                videoView.setUrl(videoUrl);
            } else {
                Map<String, String> headers = new HashMap<>();
                // To the app's own hosts the token is sent both as the authorization header and as
                // the ut cookie.
                headers.put("authorization", this.accessToken);
                headers.put("Cookie", "ut=" + this.accessToken);
                videoView.setUrl(videoUrl, headers);
            }
            startPlayerWithKernel();
        }
    }
}
