/*
 * Parses a JSON description from a web page into a play list and drives PlayHelper to play the
 * entry whose id matches currentId. Player callbacks are forwarded to AudioView on the UI thread,
 * and when a track completes the next one is chosen from loopMode. Before each new track, and on
 * release, any finished play record is sent back to the page through VideoWebActivity.callJs.
 * startPlay must run first, because playList stays null until a non-empty source array is parsed.
 * AudioView calls back into this controller for seeking, track changes and loop mode.
 */
package com.solrino.module_web.audio;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.solrino.module_web.ui.VideoWebActivity;
import com.solrino.module_web.ui.view.AbsMediaViewController;
import com.valrivel.lib_audio.player.AudioPlayItem;
import com.valrivel.lib_audio.player.AudioPlayService;

import lib.media.audio.player.PlayHelper;
import base.media.audio.player.PlayListener;
import base.media.audio.player.PlayRecord;
import app.common.web.util.UrlUtils;
import app.push.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音频播放控制器
 */
public class AudioController extends AbsMediaViewController {
    /**
     * onComplete reads loopMode: MODE_LOOP_SINGLE replays the same entry, and any other value
     * advances with playNext.
     */
    public static final int MODE_LOOP_ALL = 101;
    public static final int MODE_LOOP_SINGLE = 102;
    public int loopMode = MODE_LOOP_ALL;
    
    public AudioView audioView;
    public Activity activity;
    public List<AudioPlayItem> playList;
    /**
     * Matched against AudioPlayItem.getIndex(), which holds the "id" value of each source entry.
     */
    public String currentId;
    /**
     * Passed to PlayHelper.play only when the item URL is on the app host, and always passed to
     * PlayHelper.seekTo.
     */
    public String sourceUrlInfo;
    public String url;
    public String title;
    /**
     * Set true by progress callbacks on the UI thread, and set false by complete, error, pause and
     * stop.
     */
    public boolean playing = false;
    public String ignoredId;

    public AudioController(Activity activity, AudioView audioView, Intent intent) {
        this.activity = activity;
        this.audioView = audioView;
        // Linking the view back to this controller is what lets its buttons and seek bar reach the
        // methods below.
        audioView.setController(this);
    }
    
    /**
     * Returns the first entry whose index equals the id, or null when nothing matches. An empty or
     * null id never matches. playList must already be set by startPlay.
     */
    private AudioPlayItem findItemById(String indexId) {
        for (int i = 0; i < playList.size(); i++) {
            if (!TextUtils.isEmpty(indexId) && playList.get(i).getIndex().equals(indexId)) {
                return playList.get(i);
            }
        }
        return null;
    }
    
    @Override
    public String getTitle() {
        return title;
    }
    
    @Override
    public String getUrl() {
        return url;
    }
    
    @Override
    public void release2() {
        audioView.unregisterReceivers();
        reportPlayEnd();
    }
    
    @Override
    public void setVisible(boolean visible) {
        if (null != audioView) {
            audioView.setVisibility(visible ? View.VISIBLE : View.GONE);
            // Hiding the view also releases and unregisters the player, so playback does not
            // continue unseen.
            if (!visible) {
                audioView.unregisterReceivers();
            }
        }
    }
    
    @Override
    public void startPlay(String videoString, String urlInfo) {
        Logger2.logAll("startPlay source::" + videoString);
        this.sourceUrlInfo = urlInfo;
        try {
            JSONObject videoObject = new JSONObject(videoString);
            String currentId = videoObject.optString("id");
            JSONArray jsonArray = videoObject.optJSONArray("source");
            String lastPlayTime = videoObject.optString("lastPlayTime");
            String title = videoObject.optString("title");
    
            // getJSONArray throws JSONException when "moreAction" is missing or is not an array.
            // The catch below then skips building the play list as well.
            JSONArray jsonArray2 = videoObject.getJSONArray("moreAction");
            if (activity instanceof VideoWebActivity) {
                ((VideoWebActivity) activity).setMoreActions(jsonArray2);
            }
            // A missing or empty "source" array keeps any previous play list and starts nothing.
            boolean hasVideoSource = jsonArray != null && jsonArray.length() > 0;
            if (hasVideoSource) {
                playList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    AudioPlayItem item = new AudioPlayItem();
                    item.setIndex(jsonObject2.optString("id"));
                    item.setTitle(jsonObject2.optString("title"));
                    item.setUrl(jsonObject2.optString("url"));
                    playList.add(item);
                }
                // An empty id is stored as "". findItemById then returns null, so play below
                // returns without playing.
                this.currentId = TextUtils.isEmpty(currentId) ? "" : currentId;
                // The string is tested first, then parsed with optInt, which gives 0 when the
                // value is not numeric. For example, "lastPlayTime":"30" starts at 30, and ""
                // starts at 0.
                play(TextUtils.isEmpty(lastPlayTime) ? 0 : videoObject.optInt("lastPlayTime"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    public int getLoopMode() {
        return loopMode;
    }
    
    public String getCurrentId() {
        return currentId;
    }
    
    public List<AudioPlayItem> getPlayList() {
        return playList;
    }
    
    public boolean isPlaying() {
        return playing;
    }
    
    /**
     * Flushes the previous track's record, then looks up currentId and updates the title and URL
     * fields. startTime is passed to PlayHelper unchanged; next, previous and single-loop all use
     * -1.
     */
    public void play(int startTime) {
        reportPlayEnd();
        AudioPlayItem item = findItemById(currentId);
        if (item == null) {
            return;
        }
        audioView.setAudioTitle(item);
        this.url = item.getUrl();
        this.title = item.getTitle();
        // Outside the app host an empty string is sent instead of sourceUrlInfo.
        PlayHelper.play(activity, UrlUtils.isAppHost(url) ? sourceUrlInfo : "", playList, currentId, startTime, new PlayListener() {
            // Tells the page which entry started, by passing currentId to onUxAudioPlayChanged.
            @Override
            public void onPlay() {
                ((VideoWebActivity) activity).callJs("onUxAudioPlayChanged", currentId);
            }
            
            @Override
            public void onProgress(int pos) {
                // Callbacks that touch views are posted to the UI thread. playing is also set
                // there, after the view update is queued.
                activity.runOnUiThread(() -> {
                    playing = true;
                    audioView.setTimeUpdate(pos);
                });
            }
            
            @Override
            public void onDuration(int total) {
                activity.runOnUiThread(() -> audioView.setTotalDuration(total));
            }
            
            @Override
            public void onComplete() {
                playing = false;
                // Auto-advance only happens while the view is shown and the activity is not
                // finishing, so a hidden or closing page does not start the next track.
                if (audioView.getVisibility() == View.VISIBLE && !activity.isFinishing()) {
                    if (AudioController.this.loopMode == MODE_LOOP_SINGLE) {
                        play(-1);
                    } else {
                        playNext();
                    }
                }
            }
            
            @Override
            public void onError(String msg) {
                playing = false;
            }
            
            @Override
            public void onPause() {
                playing = false;
                activity.runOnUiThread(() -> audioView.showPausedState());
            }
            
            @Override
            public void onStop() {
                playing = false;
                activity.runOnUiThread(() -> audioView.showStoppedState());
            }
        });
    }
    
    public void seek(int position) {
        PlayHelper.seek(activity, position);
    }
    
    public void seekTo(int position) {
        // A separate listener that only refreshes the view. It leaves playing and auto-advance
        // untouched.
        PlayHelper.seekTo(activity, sourceUrlInfo, ignoredId, position, new PlayListener() {
            @Override
            public void onPlay() {
        
            }
    
            @Override
            public void onProgress(int currentPosition) {
                Logger2.log("onStopTrackingTouch currentPosition::" + currentPosition);
                activity.runOnUiThread(() -> audioView.setTimeUpdate(currentPosition));
            }
    
            @Override
            public void onDuration(int total) {
                activity.runOnUiThread(() -> audioView.setTotalDuration(total));
            }
    
            @Override
            public void onComplete() {
        
            }
    
            @Override
            public void onError(String msg) {
        
            }
    
            @Override
            public void onPause() {
                activity.runOnUiThread(() -> audioView.showPausedState());
            }
    
            @Override
            public void onStop() {
                activity.runOnUiThread(() -> audioView.showStoppedState());
            }
        });
    }
    
    /**
     * Uses the last entry whose index equals currentId. If none matches, found stays 0. The list
     * wraps around: with 3 entries and the current one at 2, play moves to 0. The list must not be
     * empty.
     */
    public void playNext() {
        int found = 0;
        for (int i = 0; i < playList.size(); i++) {
            if (playList.get(i).getIndex().equals(currentId)) {
                found = i;
            }
        }
        int nextPosition = found < playList.size() - 1 ? found + 1 : 0;
        currentId = playList.get(nextPosition).getIndex();
        play(-1);
    }
    
    public void playPrevious() {
        int found = 0;
        for (int i = 0; i < playList.size(); i++) {
            if (playList.get(i).getIndex().equals(currentId)) {
                found = i;
            }
        }
        // Wraps backwards: from position 0 in a 3-entry list, play moves to position 2. An
        // unmatched id also lands on the last entry.
        int nextPosition = found > 0 ? found - 1 : playList.size() - 1;
        currentId = playList.get(nextPosition).getIndex();
        play(-1);

    }
    
    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }
    
    public void setLoopAll() {
        this.loopMode = MODE_LOOP_ALL;
    }
    
    /**
     * Runs on ON_DESTROY when this controller is registered as a lifecycle observer. It reports
     * before releasing, the opposite order to release2.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        reportPlayEnd();
        audioView.unregisterReceivers();
    }
    
    public void setLoopSingle() {
        this.loopMode = MODE_LOOP_SINGLE;
    }
    
    /**
     * Picks the first record with a positive duration. If none has one, the loop ends on the last
     * record and the check below returns without reporting.
     */
    private void reportPlayEnd() {
        List<PlayRecord> records = AudioPlayService.getRecords();
        if (null == records || records.size() <= 0) return;
        PlayRecord record = null;
        for (int i = 0; i < records.size(); i++) {
            record = records.get(i);
            if (record.getDuration() > 0) break;
        }
        if (null == record || record.getDuration() <= 0) return;
        JSONObject videoData = new JSONObject();
        try {
            // Duration and position are converted from milliseconds to seconds, and the total is
            // clamped to at least 1. For example, 185400 ms gives 185, and 400 ms gives 1.
            int totalTime = Math.round(record.getDuration() / 1000) < 1 ? 1 : Math.round(record.getDuration() / 1000);
            int playTime = record.getPlayTime();
            int playEnd = record.getPlayEnd();
            int currentTime = Math.round(record.getCurrentPosition() / 1000);
            // Example: totalTime 185, playTime 184 and playEnd 1 are reported as 185/185.
            if (playEnd == 1 && Math.abs(totalTime - playTime) <= 1) { // 算作播放完成，处理前差1秒的问题, 算作播放结束的情况，播放时间置为总时间
                playTime = totalTime;
                currentTime = totalTime;
            }
            videoData.put("id", record.getId());
            // Times are sent as strings, while playEnd stays numeric.
            videoData.put("totalTime", String.valueOf(totalTime));
            videoData.put("playTime", String.valueOf(playTime));
            videoData.put("currentTime", String.valueOf(currentTime));
            videoData.put("playEnd", playEnd);
            if (activity instanceof VideoWebActivity && playTime > 0) { // 播放时间大于0才认为是真实播放记录
                ((VideoWebActivity) activity).callJs("onUxAudioPlayEnd", videoData.toString());
                Logger2.log("onTimeStaticReport:" + videoData.toString());
                // Records are cleared only after a successful report. Otherwise they stay for the
                // next call.
                AudioPlayService.clearRecords();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
