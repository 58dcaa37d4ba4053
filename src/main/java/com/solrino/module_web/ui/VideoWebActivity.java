/*
 * Hosts a web page that drives an embedded video player and an audio player, with the page
 * choosing what plays. A JSON message from the page (onMessage) starts a titled video and sets the
 * more-actions menu, and an error report (onError) switches to audio playback of a URL.
 * currentController tracks which of the two is active, and the pause, resume, visibility and
 * more-menu code act only through it. Both controllers are built once the JS bridge is ready and
 * observe the activity lifecycle. A broadcast receiver, registered in onCreate and removed in
 * onDestroy, closes the video drawer on volume changes and pauses audio on request, while a player
 * callback forwards share requests and playback progress back to the page.
 */
package com.solrino.module_web.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brabedor.player.activity.player.VideoView;
import com.brabedor.player.bean.MoreActionItem;
import com.brabedor.player.bean.ShareExtra;
import com.solrino.module_web.R;
import com.solrino.module_web.audio.AudioController;
import com.solrino.module_web.audio.AudioView;
import com.solrino.module_web.base.BaseWebActivity;
import com.solrino.module_web.ui.view.AbsMediaViewController;
import com.solrino.module_web.ui.view.VideoController;
import com.valrivel.autosize.internal.CancelAdapt;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.utils.Utils;

import d.player.ListenerHolder;
import d.player.PlayerCallback;
import router.share.SharePopupHelper;
import app.feature.web.core.WebAdapter;
import app.share.MoreActionDialogs;
import app.share.MoreActionParser;
import app.share.ShareHelper;
import app.listener.StatusCallback;
import app.util.UserInfoHelper;
import app.config.cache.DeepLinkHandler;
import app.web.client.UrlInterceptWebViewClient;
import lib.media.audio.player.PlayHelper;
import app.push.util.Logger2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/Web/video")
public class VideoWebActivity extends BaseWebActivity implements StatusCallback, CancelAdapt {
    public AbsMediaViewController videoController;
    public VolumeReceiver volumeReceiver;
    /**
     * Set by onConfigurationChanged and cleared by the next URL check in the web client, so it
     * covers exactly one check.
     */
    public boolean configChanged = false;
    public AbsMediaViewController audioController;
    /**
     * Null until onMessage or onError picks video or audio; onStateChanged, onPause, onResume and
     * showMoreActionPop all act on whichever controller is here.
     */
    public AbsMediaViewController currentController;
    public List<MoreActionItem> moreActionItems;
    /**
     * Whether audio was playing when pauseAudio or onPause last paused it; onResume resumes only
     * when this is true and audio is still current.
     */
    public boolean audioPrePlaying = false;

    @Override
    public int getLayoutResId() {
        return R.layout.web_activity_video_web_view;
    }

    @Override
    public View getStatusBarTarget() {
        return findViewById(R.id.statusBar);
    }

    private void initAudioView() {
        AudioView audioView = findViewById(R.id.audioView);
        audioController = new AudioController(this, audioView, getIntent());
        getLifecycle().addObserver(audioController);
    }

    /**
     * Both controllers read their start parameters from the launching intent and are added as
     * lifecycle observers of this activity.
     */
    private void initVideoView() {
        VideoView videoView = findViewById(R.id.videoView);
        videoController = new VideoController(this, videoView, getIntent());
        getLifecycle().addObserver(videoController);
    }

    /**
     * Records whether audio was playing before pausing it, so onResume can restore it; it does
     * nothing while video is the current controller.
     */
    private void pauseAudio() {
        if (currentController instanceof AudioController) {
            AudioController controller = (AudioController) currentController;
            audioPrePlaying = controller.isPlaying();
            Logger2.log("VideoWebActivity::", "pauseAudio::isAudioPrePlaying:" + audioPrePlaying);
            PlayHelper.pause(this);
        }
    }

    @Override
    public void parseIntentParams() {
        super.parseIntentParams();
    }

    @Override
    public void onViewsBound() {
        super.onViewsBound();

        setOnPageListener(this);
        // The show-video flag from the page params is applied once and then cleared, so a later
        // pass does not apply it again.
        if (getPageParams() != null) {
            onStateChanged(getPageParams().isShowVideo());
            getPageParams().setShowVideo(false);
            findViewById(R.id.igvWebBack).setOnClickListener(v -> handleBackPress());
        }
    }

    @Override
    public void onBridgeReady(WebAdapter bridge) {
        // The controllers are created only here, after the base class has the bridge; onMessage
        // and onError both use them.
        super.onBridgeReady(bridge);
        initVideoView();
        initAudioView();
    }

    @Override
    public void onStateChanged(boolean isActive) {
        if (currentController != null) {
            currentController.setVisible(isActive);
        }
    }

    @Override
    public void initWebClient() {
        mWebViewClient = new UrlInterceptWebViewClient(webView, this) {
            @Override
            public boolean isInterceptedUrl(String url) {
                // the first URL check after a configuration change is swallowed
                if (configChanged) {
                    configChanged = false;
                    return true;
                }
                // Otherwise the deep-link handler's answer for the parsed URL decides whether it
                // counts as intercepted.
                DeepLinkHandler handler = DeepLinkHandler.getInstance();
                return handler.handleUri(Uri.parse(url));
            }
        };
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Makes the next URL check in the web client return true without asking the deep-link
        // handler.
        configChanged = true;
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册广播接收者
        IntentFilter volumeChangeFilter = new IntentFilter();
        // One receiver serves two actions, the system volume-change broadcast and an app-defined
        // pause request; VolumeReceiver tells them apart by action.
        volumeChangeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        volumeChangeFilter.addAction("should_pause_play");
        volumeReceiver = new VolumeReceiver();
        registerReceiver(volumeReceiver, volumeChangeFilter);
        // Installs the callback the player uses for share requests and progress reports, capturing
        // this activity as the context.
        initInternalListener(this);
    }

    private void initInternalListener(Context context) {
        ListenerHolder.setOnInternalListener(new PlayerCallback() {
            @Override
            public void share(Activity activity, ShareExtra shareBean, int shareType) {
                ShareHelper.shareByChannel(activity, shareBean, shareType);
            }

            @Override
            public void onProgress(long total, int currentIndex, long position) {
                // Progress reaches the page only through a web activity, and only when total is
                // positive and the index is above zero. Times arrive in milliseconds and are cut
                // to whole seconds: total 125400 and position 61900 become 125 and 61, so the page
                // gets [125, index, 61].
                if (context instanceof CommonWebActivity || context instanceof VideoWebActivity) {
                    if (total > 0 && currentIndex > 0) {
                        int roundedPosition = Math.round(position / 1000L);
                        Object[] params = new Object[]{Math.round(total / 1000L), currentIndex, roundedPosition};
                        ((BaseWebActivity) context).callJs("onUxVideoPlayEnd", params);
                    }
                }
            }
        });
    }

    /**
     * Falls back from video to audio: releases the video, shows the audio controller and hides the
     * video container. It then plays url with the cached user's token (for items on the app's own
     * hosts), or with "" when no user is cached. An empty url leaves the audio view shown but not
     * playing.
     */
    @Override
    public void onError(String url) {
        if (videoController != null) {
            videoController.release();
        }
        videoController.setVisible(false);
        audioController.setVisible(true);
        currentController = audioController;
        findViewById(R.id.llVideoView).setVisibility(View.GONE);
        CacheUserInfo cacheUserInfo = UserInfoHelper.getCacheUserInfo();
        String accessToken = "";
        if (cacheUserInfo != null) {
            accessToken = cacheUserInfo.getAccessToken();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (currentController != null) {
            currentController.startPlay(url, accessToken);
        }
    }


    @Override
    public void onMessage(String message) {
        // Audio is released first, even when the message later turns out to have no URL.
        if (audioController != null) {
            audioController.release();
        }
        try {
            JSONObject object = new JSONObject(message);
            String url = object.optString("url");
            // An empty or missing url ends here, since optString returns an empty string for an
            // absent key.
            if (TextUtils.isEmpty(url)) {
                return;
            }

            String title = object.optString("title");
            // The token comes from UserInfoHelper directly here, unlike onError, which reads it
            // from the cached user.
            String accessToken = UserInfoHelper.getAccessToken();
            //更多
            JSONArray moreActions = object.getJSONArray("moreAction");
            setMoreActions(moreActions);
            //单视频;
            videoController.setVisible(true);
            audioController.setVisible(false);
            currentController = videoController;
            findViewById(R.id.llVideoView).setVisibility(View.VISIBLE);
            TextView tvVideoTitle = findViewById(R.id.videoTitle);
            tvVideoTitle.setText(title);
            ((VideoController) videoController).setTitle(title);
            showTitle(title);

            if (currentController != null) {
                currentController.startPlay(url, accessToken);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(volumeReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.log("VideoWebActivity::", "onPause:::" + Utils.getTopActivityName() + ";;;" + Utils.getCurrentActivityName());
        // Audio is paused only when another activity is on top, judged by comparing the top and
        // current activity names; when they match, playback keeps running.
        if (!Utils.getTopActivityName().equals(Utils.getCurrentActivityName())) {
            if (currentController instanceof AudioController) {
                audioPrePlaying = ((AudioController) currentController).isPlaying();
                PlayHelper.pause(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentController instanceof AudioController && audioPrePlaying) {
            PlayHelper.resume(this);
        }
    }

    public List<MoreActionItem> getMoreActionItems() {
        return moreActionItems;
    }

    public void setMoreActions(JSONArray moreActions) {
        // An empty array hides the more button and keeps any items parsed earlier; a non-empty one
        // replaces the list.
        if (moreActions.length() > 0) {
            moreActionItems = MoreActionParser.parseMoreActions(moreActions);
        } else {
            findViewById(R.id.igvWebMore).setVisibility(View.GONE); //没动作，更多则隐藏
        }
    }

    public void showMoreActionPop(View v) {
        // With no items, including before any message has set them, the tap does nothing.
        if (moreActionItems == null || moreActionItems.size() == 0) {
            return;
        }
        // A list of exactly one item with id "4" opens the share popup directly with the current
        // controller's URL, title and the item's extra; any other list opens the full more-actions
        // dialog.
        if (moreActionItems.size() == 1 && moreActionItems.get(0).getId().equals("4")) {
            SharePopupHelper.showWhiteShare(this, currentController.getUrl(), currentController.getTitle(), moreActionItems.get(0).getExtra());
        } else {
            MoreActionDialogs.showMoreActions(this, moreActionItems);
        }
    }

    // 自定义广播接收者
    public class VolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The action picks the branch, and other actions are ignored. A volume change closes
            // the video controller's more drawer, and the pause request goes through pauseAudio,
            // which only acts while audio is current.
            String discreteZone = intent.getAction();

            if ("android.media.VOLUME_CHANGED_ACTION".equals(discreteZone)) {
                Logger2.log("drawer::", "onReceive::系统音量改变广播");
                VideoController controller = ((VideoController) videoController);
                controller.dismissMoreDrawer();
            } else if ("should_pause_play".equals(discreteZone)) {
                pauseAudio();
            }
        }
    }
}
