package com.solrino.module_web.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.brabedor.player.R;
import com.brabedor.player.bean.MoreActionItem;
import com.brabedor.player.custom.parent.TitleViewParent;
import com.brabedor.player.custom.parent.VodControlViewParent;
import com.brabedor.player.ui.CustomDrawerPopupView;
import com.brabedor.player.ui.component.CompleteView;
import com.brabedor.player.ui.component.ErrorView;
import com.brabedor.player.ui.component.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.solrino.module_web.ui.VideoWebActivity;

import app.common.web.util.UrlUtils;
import router.share.MoreActionDispatcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The video of the video web screen: the page's video played with the user's token (on the app's
 * own hosts), the player's controls and title, and its more drawer (volume, brightness and the
 * page's more actions).
 */
public class VideoController extends AbsMediaViewController {
    public Activity activity;
    public VideoView<?> videoView;
    public StandardVideoController controller;
    public TitleViewParent titleView;
    public CustomDrawerPopupView moreDrawer;
    public String url;
    public String title;
    public String token;

    public VideoController(Activity activity, VideoView<?> videoView, Intent intent) {
        this.activity = activity;
        this.videoView = videoView;
        controller = new StandardVideoController(activity);
        titleView = new TitleViewParent(activity);
        titleView.findViewById(R.id.iv_more).setOnClickListener(v -> showMoreDrawer());
        controller.addControlComponent(titleView, new VodControlViewParent(activity), new CompleteView(activity), new ErrorView(activity));
        videoView.setVideoController(controller);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setTitle(title);
    }

    @Override
    public void startPlay(String url, String token) {
        this.url = url;
        this.token = token;
        Map<String, String> headers = new HashMap<>();
        if (UrlUtils.isAppHost(url)) {
            headers.put("authorization", token);
            headers.put("Cookie", "ut=" + token);
        }
        videoView.release();
        videoView.setUrl(url, headers);
        videoView.start();
    }

    @Override
    public void setVisible(boolean visible) {
        videoView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            videoView.pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        videoView.pause();
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        dismissMoreDrawer();
        videoView.release();
    }

    @Override
    public void release2() {
        release();
    }

    /** The drawer's volume bar shows the volume of when it opened: a volume key closes it. */
    public void dismissMoreDrawer() {
        if (moreDrawer != null) {
            moreDrawer.dismiss();
            moreDrawer = null;
        }
    }

    private void showMoreDrawer() {
        List<MoreActionItem> actions = activity instanceof VideoWebActivity ? ((VideoWebActivity) activity).getMoreActionItems() : null;
        dismissMoreDrawer();
        moreDrawer = new CustomDrawerPopupView(activity, actions);
        moreDrawer.setOnRangeChangeListener(new CustomDrawerPopupView.RangeChangeListener() {
            @Override
            public void onBrightnessChanged(float brightness) {
                controller.setBrightness(brightness);
            }

            @Override
            public void onVolumeChanged(float volume) {
                controller.setVolume(volume);
            }

            @Override
            public void onActionClick(MoreActionItem action) {
                dismissMoreDrawer();
                MoreActionDispatcher.dispatchAction(action, activity, title, url, token, 0);
            }
        });
        new XPopup.Builder(activity).popupPosition(PopupPosition.Right).asCustom(moreDrawer).show();
    }
}
