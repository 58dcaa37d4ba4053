/*
 * Full-screen video controller for both live and on-demand playback, built on the library's
 * gesture controller. setupControlViews adds completion, error, prepare, title and gesture
 * components plus either a live or an on-demand control bar, and it allows position changes only
 * in on-demand mode. initView binds the lock button and the loading spinner. The state callbacks
 * then show the spinner while loading, reset or hide the lock button, and move it clear of a
 * display cutout. The lock is toggled through mControlWrapper, and a locked controller swallows
 * back presses.
 */
package com.brabedor.player.activity.player;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.GestureVideoController;
import com.brabedor.player.R;
import com.brabedor.player.ui.component.CompleteView;
import com.brabedor.player.ui.component.ErrorView;
import com.brabedor.player.ui.component.GestureView;
import com.brabedor.player.ui.component.LiveControlView;
import com.brabedor.player.ui.component.PrepareView;
import com.brabedor.player.ui.component.TitleView;
import com.brabedor.player.ui.component.VodControlView;

import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * 直播/点播通用的全屏控制器
 */
public class FullScreenController extends GestureVideoController implements View.OnClickListener {
    /**
     * Both fields are assigned only in initView(), so the state, screen and visibility callbacks
     * depend on initView() having run.
     */
    public ImageView lockButton;
    public ProgressBar loadingView;

    public FullScreenController(@NonNull Context context) {
        super(context);
    }

    public FullScreenController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setProgress(int position, int duration) {
        super.setProgress(position, duration);
    }

    /**
     * 设置控制组件，把需要的控制组件addView()
     * @param videoTitle
     */
    public void setupControlViews(String videoTitle, boolean isLiveMode){
        CompleteView completeView = new CompleteView(getContext());
        ErrorView errorView = new ErrorView(getContext());
        PrepareView prepareView = new PrepareView(getContext());//准备播放界面
        prepareView.setClickStart();

        TitleView titleView = new TitleView(getContext());//标题栏
        titleView.setTitle(videoTitle);
        // The title bar's back arrow routes to onClick, which finishes the host activity.
        titleView.findViewById(R.id.back)
                .setOnClickListener(this);

        addControlComponent(completeView, errorView, prepareView, titleView);
        if (isLiveMode) {//如果是直播
            addControlComponent(new LiveControlView(getContext())); //直播控制条
        } else {
            VodControlView vodControlView = new VodControlView(getContext());//点播控制条
            addControlComponent(vodControlView);
            // The fullscreen button is hidden on the VOD bar whenever the player is full screen.
            if(mControlWrapper.isFullScreen()){
                vodControlView.findViewById(R.id.fullscreen).setVisibility(GONE);
            }
        }
        GestureView gestureControlView = new GestureView(getContext());//滑动控制视图
        addControlComponent(gestureControlView);
        // Live streams get no position changes; only on-demand playback allows them.
        setCanChangePosition(!isLiveMode);
    }

    @Override
    public int getLayoutId() {
        // The standard controller layout is reused, and initView expects it to contain views with
        // the ids lock and loading.
        return R.layout.dkplayer_layout_standard_controller;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.back) {
            // finish() is skipped when the activity is already finishing or destroyed, so repeated
            // taps do not finish it twice.
            if (!mActivity.isDestroyed()
                    && !mActivity.isFinishing()) {
                mActivity.finish();
            }
        } else if (i == R.id.lock) {
            // The lock state itself lives in mControlWrapper; this click only asks it to flip.
            mControlWrapper.toggleLockState();
        }
    }

    @Override
    public void initView() {
        super.initView();
        lockButton = findViewById(R.id.lock);
        lockButton.setOnClickListener(this);
        loadingView = findViewById(R.id.loading);
    }

    /**
     * 锁定时只显示提示并拦截，否则交给父类处理
     */
    @Override
    public boolean onBackPressed() {
        // When locked, super.onBackPressed() is skipped. The controls are shown with a toast and the
        // event is consumed.
        if(isLocked()){
            show();
            Toast.makeText(getContext(), R.string.dkplayer_lock_tip, Toast.LENGTH_SHORT).show();
            return true;
        }

        mControlWrapper.isFullScreen();
        // Unlocked presses go to the gesture controller's own handling.
        return super.onBackPressed();
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // The lock button's selected look mirrors the lock, and a toast announces each change.
        if(isLocked){
            lockButton.setSelected(true);
            Toast.makeText(getContext(), R.string.dkplayer_locked, Toast.LENGTH_SHORT).show();
        }else{
            lockButton.setSelected(false);
            Toast.makeText(getContext(), R.string.dkplayer_unlocked, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        switch (playState) {
            case -1:
            case 2:
            case 3:
            case 4:
            case 7:
                // States -1, 2, 3, 4 and 7 hide the spinner, and 1 and 6 show it. State 0 also
                // clears the lock selection, and state 5 hides the lock button and deselects it.
                // Any other value changes nothing here.
                loadingView.setVisibility(GONE);
                break;
            case 0:
                lockButton.setSelected(false);
                loadingView.setVisibility(GONE);
                break;
            case 1:
            case 6:
                loadingView.setVisibility(VISIBLE);
                break;
            case 5:
                loadingView.setVisibility(GONE);
                lockButton.setVisibility(GONE);
                lockButton.setSelected(false);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int screenState) {
        super.onPlayerStateChanged(screenState);
        switch (screenState) {
            case 10:
                // In state 10 the controller fills its parent and the lock button is hidden. In
                // state 11 the lock button shows only while the controls are showing.
                setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                lockButton.setVisibility(GONE);
                break;
            case 11:
                if(isShowing())
                    lockButton.setVisibility(VISIBLE);
                else lockButton.setVisibility(GONE);
                break;
        }

        // Portrait and reverse landscape get a 24dp side margin, while landscape adds the cutout
        // height. Example: at density 3, 24dp is 72px, so a 90px cutout gives 162px on both sides
        // in landscape. Other requested orientations, such as sensor, keep the current margins.
        if (mActivity != null && hasCutout()) {
            int orientation = mActivity.getRequestedOrientation();
            int dp24 = PlayerUtils.dp2px(getContext(), 24.0F);
            int cutoutHeight = getCutoutHeight();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                ((FrameLayout.LayoutParams) lockButton.getLayoutParams()).setMargins(dp24, 0, dp24, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                ((FrameLayout.LayoutParams) lockButton.getLayoutParams()).setMargins(dp24 + cutoutHeight, 0, dp24 + cutoutHeight, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                ((FrameLayout.LayoutParams) lockButton.getLayoutParams()).setMargins(dp24, 0, dp24, 0);
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean isShow, Animation anim) {
        // The lock button's visibility changes here only in full screen.
        if(!mControlWrapper.isFullScreen())
            return;

        if (isShow) {
            // Only a hidden button is shown and animated, so repeated show calls do not replay the
            // animation.
            if (lockButton.getVisibility() == GONE) {
                lockButton.setVisibility(VISIBLE);
                if (anim != null) {
                    lockButton.startAnimation(anim);
                }
            }
        } else {
            // Hiding always sets GONE and plays the animation when one is given.
            lockButton.setVisibility(GONE);
            if (anim != null) {
                lockButton.startAnimation(anim);
            }
        }
    }
}
