/*
 * Plays one video straight into full screen. createContentView builds a bare VideoView and sets
 * the window's cutout mode. BaseActivity.onCreate then installs that view and calls initContent.
 * initContent reads the "path" and "title" intent extras and builds a StandardVideoController from
 * completion, error, prepare, title, VOD-bar and gesture components. It then attaches the
 * controller and starts playback, and a back press leaves only while the controller is unlocked.
 */
package com.brabedor.player.activity;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dueeeke.videoplayer.player.VideoView;
import com.brabedor.player.R;
import com.brabedor.player.activity.player.BaseActivity;
import com.brabedor.player.ui.component.CompleteView;
import com.brabedor.player.ui.component.ErrorView;
import com.brabedor.player.ui.component.GestureView;
import com.brabedor.player.ui.component.PrepareView;
import com.brabedor.player.ui.component.StandardVideoController;
import com.brabedor.player.ui.component.TitleView;
import com.brabedor.player.ui.component.VodControlView;

import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * 全面屏玩法
 */
public class FullScreenActivity extends BaseActivity<VideoView> {

    public StandardVideoController controller;

    /**
     * 适配刘海屏方案
     */
    private void enableCutoutDisplay() {
        // Short-edge mode lets the window draw into the display cutout on the short edges. The
        // attribute exists only from API 28, so older releases keep the default window behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // The attributes are fetched, changed and written back, because editing the returned
            // LayoutParams alone does not reach the window.
            getWindow().setAttributes(lp);
        }
    }

    @Override
    public View createContentView() {
        videoView = new VideoView<>(this);
        enableCutoutDisplay();
        return videoView;
    }

    @Override
    public int getTitleResId() {
        return R.string.str_fullscreen_directly;
    }

    @Override
    public void initContent() {
        super.initContent();
        String url = getIntent().getStringExtra("path");
        String title = getIntent().getStringExtra("title");

        videoView.startFullScreen();
        videoView.setUrl(url);
        controller = new StandardVideoController(this);

        CompleteView completeView = new CompleteView(this);
        controller.addControlComponent(completeView);

        controller.addControlComponent(new ErrorView(this));

        PrepareView prepareView = new PrepareView(this);
        controller.addControlComponent(prepareView);

        TitleView titleView = new TitleView(this);
        // The title bar's back arrow finishes the activity directly, so it does not pass through
        // onBackPressed's lock check.
        titleView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setTitle(title);
        controller.addControlComponent(titleView);

        VodControlView vodControlView = new VodControlView(this);
        // startFullScreen has already been called, so the fullscreen toggle is hidden. The
        // total-time label gets a 16dp right margin to fill the space the hidden button leaves.
        vodControlView.findViewById(R.id.fullscreen).setVisibility(View.GONE);
        ((LinearLayout.LayoutParams)vodControlView.findViewById(R.id.total_time).getLayoutParams()).rightMargin = PlayerUtils.dp2px(this, 16.0F);

        controller.addControlComponent(vodControlView);

        GestureView gestureControlView = new GestureView(this);
        controller.addControlComponent(gestureControlView);

        videoView.setVideoController(controller);
        videoView.setScreenScaleType(1);
        // start() comes last, after the controller is attached, so its components receive the
        // first play-state changes.
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        // The back press is consumed while controller.isLocked() returns true. This replaces
        // BaseActivity's videoView check.
        if(!controller.isLocked()){
            finish();
        }
    }
}
