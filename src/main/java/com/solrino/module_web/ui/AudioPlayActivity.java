/*
 * Plays a list of audio items passed in as JSON in the "dataString" intent extra, with play/pause,
 * seeking, previous/next, a loop mode, a play list popup and a more-actions menu. onCreate parses
 * the list into playItems, sets currentId and an optional resume position, then calls
 * startPlayback. startPlayback looks up the item by currentId and hands the whole list to
 * PlayHelper with a listener that updates the time labels, seek bar and play button. currentId is
 * the shared cursor: playNext, playPrevious, popup selection and single-loop completion change or
 * reuse it, then restart playback. Playback is paused in onPause and released in onDestroy.
 */
package com.solrino.module_web.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.lxj.xpopup.XPopup;

import com.brabedor.player.bean.MoreActionItem;
import com.solrino.module_web.R;
import com.solrino.module_web.databinding.WebActiityAudioPlayBinding;
import com.solrino.module_web.ui.view.PlayListPop;
import com.valrivel.lib_audio.player.AudioPlayItem;
import com.valrivel.lib_base.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import base.media.audio.player.PlayListener;
import lib.media.audio.player.PlayHelper;
import app.common.web.util.UrlUtils;
import app.util.UserInfoHelper;
import app.push.util.Logger2;
import app.share.MoreActionParser;
import app.share.MoreActionDialogs;
import router.share.SharePopupHelper;
import d.player.ListenerHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音频播放页面
 * <p>
 * 提供音频播放功能：播放/暂停控制、进度条拖动、
 * 上一首/下一首切换、循环模式切换（列表循环/单曲循环）、
 * 播放列表选择、更多操作。
 * <p>
 * 绑定 {@link WebActiityAudioPlayBinding}。
 */
@Route(path = "/Web/audio")
public class AudioPlayActivity extends BaseActivity {

    /**
     * The two mode values are only compared against playMode; what they are numerically does not
     * matter elsewhere.
     */
    public static final int MODE_LOOP_ALL = 101;
    public static final int MODE_LOOP_SINGLE = 102;

    public PlayListPop playListPop;
    public List<AudioPlayItem> playItems; // 播放列表
    public WebActiityAudioPlayBinding binding;
    public int playMode = MODE_LOOP_ALL; // 默认列表循环
    public String sessionId;
    /**
     * The JSON "id" of the selected item, matched against AudioPlayItem.getIndex().
     */
    public String currentId;
    public String currentTitle;
    public String currentUrl;
    /**
     * Stays null when the JSON has no non-empty moreAction array; onCreate then hides the more
     * icon.
     */
    public List<MoreActionItem> moreActions;

    /**
     * 根据音频 ID 在播放列表中查找对应的 AudioPlayItem
     *
     * @param id 音频 ID
     * @return 匹配的 AudioPlayItem，未找到返回 null
     */
    private AudioPlayItem findItemById(String id) {
        // A null playItems never matches. An empty id never matches; getIndex() holds the
        // item's JSON "id".
        for (int i = 0; playItems != null && i < playItems.size(); i++) {
            if (!TextUtils.isEmpty(id) && playItems.get(i).getIndex().equals(id)) {
                return playItems.get(i);
            }
        }

        return null;
    }

    /**
     * 从指定位置开始播放
     * <p>
     * 通过 {@link PlayHelper} 开始播放，并注册播放监听：
     * <ul>
     *     <li>播放中：更新当前时间和进度条</li>
     *     <li>时长确定：更新总时长</li>
     *     <li>播放完成：根据循环模式自动播放下一首或重播</li>
     *     <li>暂停/停止：更新播放按钮状态</li>
     * </ul>
     *
     * @param lastPlayTime 上次播放位置，-1 表示从头开始
     */
    private void startPlayback(int lastPlayTime) {
        AudioPlayItem audioPlayItem = findItemById(currentId);
        // If currentId matches no item, nothing plays and the title is left unchanged.
        if (audioPlayItem == null) {
            return;
        }

        TextView tvTitle = findViewById(R.id.audioTitle);
        tvTitle.setText(audioPlayItem.getTitle());
        currentTitle = audioPlayItem.getTitle();
        currentUrl = audioPlayItem.getUrl();

        // sessionId is the user's access token, read in onCreate; it goes to the app's own hosts only.
        PlayHelper.play(this, UrlUtils.isAppHost(currentUrl) ? sessionId : "", playItems, currentId, lastPlayTime, new PlayListener() {
            @Override
            public void onPlay() {
            }

            @Override
            public void onProgress(final int currentTime) {
                // Views are updated through runOnUiThread so this listener can be called from any
                // thread.
                runOnUiThread(() -> {
                    binding.tvCurrentTime.setText(formatTime(currentTime));
                    // The seek bar works in milliseconds: its max comes from onDuration, and
                    // releasing it seeks to progress / 1000.
                    binding.seekBar.setProgress(currentTime);
                    // Every progress tick sets the pause icon, which marks the playing state.
                    binding.btnPlay.setBackgroundResource(R.drawable.ic_audio_pause);
                });
            }

            @Override
            public void onDuration(final int duration) {
                runOnUiThread(() -> {
                    binding.tvDuration.setText(formatTime(duration));
                    binding.seekBar.setMax(duration);
                });
            }

            @Override
            public void onComplete() {
                binding.btnPlay.setBackgroundResource(R.drawable.ic_audio_play);
                // Single loop restarts the same currentId from the beginning; otherwise playNext
                // moves on, wrapping at the end of the list.
                if (playMode == MODE_LOOP_SINGLE) {
                    resetProgress();
                    startPlayback(-1);
                } else {
                    playNext();
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onPause() {
                binding.btnPlay.setBackgroundResource(R.drawable.ic_audio_play);
            }

            @Override
            public void onStop() {
                binding.btnPlay.setBackgroundResource(R.drawable.ic_audio_play);
            }
        });
    }

    /**
     * 获取当前播放模式
     *
     * @return 循环模式常量值
     */
    public int getPlayMode() {
        return this.playMode;
    }

    /**
     * 播放下一首
     * <p>
     * 在播放列表中定位当前音频的下一条，列表尾部返回首条。
     */
    public void playNext() {
        resetProgress();
        int index = 0;

        // The loop keeps the last match. If currentId is not found, index stays 0, so playNext
        // goes to item 1, or back to item 0 when the list has one entry.
        for (int i = 0; i < playItems.size(); i++) {
            if (playItems.get(i).getIndex().equals(currentId)) {
                index = i;
            }
        }

        // With 3 items and the current one at index 2, 2 is not less than 2, so playback wraps to
        // index 0.
        index = index < playItems.size() - 1 ? index + 1 : 0;
        currentId = playItems.get(index).getIndex();

        startPlayback(-1);
    }

    /**
     * 播放上一首
     * <p>
     * 在播放列表中定位当前音频的前一条，列表起始处返回末条。
     */
    public void playPrevious() {
        resetProgress();
        int index = 0;

        for (int i = 0; i < playItems.size(); i++) {
            if (playItems.get(i).getIndex().equals(currentId)) {
                index = i;
            }
        }

        // With 3 items and the current one at index 0, playback goes to index 2.
        index = index > 0 ? index - 1 : playItems.size() - 1;
        currentId = playItems.get(index).getIndex();

        startPlayback(-1);
    }

    /**
     * 重置进度
     * <p>
     * 将进度条和时间显示重置为 00:00。
     */
    public void resetProgress() {
        binding.seekBar.setProgress(0);
        binding.tvCurrentTime.setText(formatTime(0));
        // Duration also shows 00:00 until the next onDuration callback arrives.
        binding.tvDuration.setText(formatTime(0));
    }

    /**
     * 更多操作按钮点击处理
     * <p>
     * 如果更多操作列表只有一个 id 为 "4" 的操作，则直接分享；
     * 否则显示更多操作弹窗。
     */
    public void onMoreClick() {
        // A single action with id "4" shares directly, passing its extra along; anything else
        // opens the more-actions dialog.
        if (moreActions.size() == 1 && moreActions.get(0).getId().equals("4")) {
            // 直接分享
            SharePopupHelper.showWhiteShare(AudioPlayActivity.this, currentUrl, currentTitle, moreActions.get(0).getExtra());
        } else {
            MoreActionDialogs.showMoreActions(AudioPlayActivity.this, moreActions);
        }
    }

    /**
     * 将毫秒时间格式化为时间字符串
     *
     * @param millis 毫秒时间
     * @return "小时:分钟:秒" 或 "分钟:秒" 格式
     */
    public String formatTime(int millis) {
        // 3725000 ms gives 3725 s, which is 1 h, 2 min, 5 s, so the result is "1:02:05"; 65000 ms
        // gives "01:05". Partial seconds are dropped by integer division.
        int seconds = millis / 1000;
        int second = seconds % 60;
        int minute = (seconds / 60) % 60;
        int hour = seconds / 3600;

        if (hour > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hour, minute, second);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
        }
    }

    /**
     * 播放完成监听接口
     */
    public interface PlayEndListener {
        /**
         * 播放完成回调
         */
        void onPlayEnd();
    }

    /**
     * 设置为列表循环模式
     */
    public void setLoopAll() {
        this.playMode = MODE_LOOP_ALL;
    }

    /**
     * 设置为单曲循环模式
     */
    public void setLoopSingle() {
        this.playMode = MODE_LOOP_SINGLE;
    }

    /**
     * 初始化页面
     * <p>
     * 1. 初始化 DataBinding 与状态栏<br>
     * 2. 配置返回按钮、更多按钮、透明标题栏<br>
     * 3. 解析 Intent 中的 dataString（JSON）获取播放列表和音频信息<br>
     * 4. 初始化播放列表弹窗<br>
     * 5. 设置进度条拖动监听<br>
     * 6. 设置播放/暂停、上一首、下一首、循环模式按钮的点击监听
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // binding must be set before startPlayback runs further down, because the playback
        // listener writes to its views.
        binding = DataBindingUtil.setContentView(this, R.layout.web_actiity_audio_play);
        initStatusBar(this);
        setBackIcon(R.drawable.ic_back_white);
        setBackIconSize(48, 30);
        setTitleBarColor(R.color.transparent);
        getTitleBar().setBackgroundColor(getResources().getColor(R.color.transparent));

        setTitleTextColor(R.color.color_white);
        setRightIcon(R.drawable.ic_audio_more);
        setIgvRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreClick();
            }
        });

        // The expected JSON is an object with a "source" array of {id, title, url}, plus "id",
        // "lastPlayTime", "title" and "moreAction".
        String dataString = getIntent().getStringExtra("dataString");
        Logger2.debug("dataString::" + dataString);
        // Read before startPlayback, which passes it to PlayHelper only for app hosts.
        sessionId = UserInfoHelper.getAccessToken();
        try {
            JSONObject object = new JSONObject(dataString);
            JSONArray jsonArray = object.getJSONArray("source");

            // An empty "source" array leaves playItems null, so findItemById finds nothing and
            // startPlayback returns without playing.
            if (jsonArray.length() > 0) {
                playItems = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    AudioPlayItem item = new AudioPlayItem();
                    // Missing keys become "" through optString; an item whose id is "" can never
                    // be selected by findItemById.
                    item.setIndex(jsonObject.optString("id"));
                    item.setTitle(jsonObject.optString("title"));
                    item.setUrl(jsonObject.optString("url"));

                    playItems.add(item);
                }
            }

            currentId = object.optString("id");
            String lastPlayTime = object.optString("lastPlayTime");
            // Defaults to -1, meaning play from the start; a non-numeric lastPlayTime is logged
            // and also leaves -1.
            int lPT = -1;
            Logger2.debug("onUxAudioListPlayEnd:lastPlayTime:" + lastPlayTime);
            try {
                if (!TextUtils.isEmpty(lastPlayTime)) {
                    lPT = Integer.parseInt(lastPlayTime);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            setTitleText(object.optString("title"));
            // 解析操作更多数据
            JSONArray jsonArrayMore = object.optJSONArray("moreAction");
            if (jsonArrayMore != null && jsonArrayMore.length() > 0) {
                moreActions = MoreActionParser.parseMoreActions(jsonArrayMore);
            } else {
                setRightIconVisible(false);
            }

            // Reached only when parsing succeeds. A JSONException, for example when dataString
            // cannot be parsed or has no "source", skips playback, but the rest of onCreate still
            // sets up the controls.
            startPlayback(lPT);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The popup gets the same playItems list, so a selected position indexes straight into it.
        playListPop = new PlayListPop(this, playItems, new PlayListPop.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                currentId = playItems.get(position).getIndex();
                startPlayback(-1);
            }
        });

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Converts the millisecond progress to whole seconds, so releasing at 95500 seeks
                // to 95.
                PlayHelper.seek(activity, progress / 1000);
            }
        });

        // 播放/暂停
        binding.btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayHelper.togglePlay(activity);
            }
        });

        // 上一首
        binding.btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playPrevious();
            }
        });

        // 下一首
        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playNext();
            }
        });

        // 循环模式
        binding.layoutLoopMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between the two modes and updates icon and label; the change takes
                // effect at the next onComplete.
                if (getPlayMode() == MODE_LOOP_ALL) {
                    setLoopSingle();
                    binding.ivLoopMode.setImageResource(R.drawable.ic_audio_single);
                    binding.tvLoopMode.setText(R.string.web_loop_single);
                } else {
                    setLoopAll();
                    binding.ivLoopMode.setImageResource(R.drawable.ic_audio_loop);
                    binding.tvLoopMode.setText(R.string.web_loop_all);
                }
            }
        });
    }

    /**
     * 页面销毁
     * <p>
     * 释放播放资源，通知播放监听重置状态。
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PlayHelper.release(this);
        // After release and unregister, the listener held by ListenerHolder gets -1 for each
        // argument as a final update.
        PlayHelper.unregister(this);
        if (ListenerHolder.getListener() != null) {
            ListenerHolder.getListener().onProgress(-1L, -1, -1L);
        }
    }

    /**
     * 页面暂停
     * <p>
     * 暂停播放。
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger2.debug("AudioPlayActivity:onPause");
        // Pauses playback every time the activity leaves the foreground.
        PlayHelper.pause(activity);
    }

    /**
     * 显示播放列表弹窗
     * <p>
     * 通过 OnAttachStateChangeListener
     * 在附着时设置当前正在播放的项目，实现列表高亮。
     *
     * @param view 触发点击的视图
     */
    public void showPlayList(View view) {
        // The builder is created on every call but always shows the same playListPop instance.
        new XPopup.Builder(this)
                .hasShadowBg(Boolean.FALSE)
                .isDestroyOnDismiss(true)
                .enableDrag(false)
                .asCustom(playListPop).show();

        // A new attach listener is added on each call; on every attach, the current currentId is
        // highlighted.
        playListPop.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                playListPop.setPlayingItem(currentId);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
