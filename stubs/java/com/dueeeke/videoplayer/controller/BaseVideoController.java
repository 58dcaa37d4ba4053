package com.dueeeke.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for DKVideoPlayer's BaseVideoController (the library is not served): inflates the
 * subclass layout, keeps the control components, shows and hides them (hiding again after a
 * timeout), posts the progress while playing, and passes the VideoView's states, the lock and the
 * visibility on to the components and to its own hooks.
 */
public abstract class BaseVideoController extends FrameLayout {

    protected ControlWrapper mControlWrapper;
    protected Activity mActivity;
    protected boolean mShowing;
    protected boolean mIsLocked;
    protected int mDefaultTimeout = 4000;
    protected boolean mAdaptCutout = true;
    protected boolean mEnableOrientation;
    protected final Map<IControlComponent, Boolean> mControlComponents = new LinkedHashMap<>();
    private final Animation mShowAnim = new AlphaAnimation(0f, 1f);
    private final Animation mHideAnim = new AlphaAnimation(1f, 0f);
    private OrientationEventListener mOrientationListener;
    private boolean mProgressing;

    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int position = updateProgress();
            if (mControlWrapper != null && mControlWrapper.isPlaying()) {
                postDelayed(this, 1000 - position % 1000);
            } else {
                mProgressing = false;
            }
        }
    };

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShowAnim.setDuration(300);
        mHideAnim.setDuration(300);
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
        if (getLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        }
        mActivity = PlayerUtils.scanForActivity(getContext());
    }

    /** Called by VideoView.setVideoController. */
    public void setMediaPlayer(VideoView<?> mediaPlayer) {
        mControlWrapper = new ControlWrapper(mediaPlayer, this);
        for (IControlComponent component : mControlComponents.keySet()) {
            component.attach(mControlWrapper);
        }
    }

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            mControlComponents.put(component, false);
            if (mControlWrapper != null) {
                component.attach(mControlWrapper);
            }
            View view = component.getView();
            if (view != null) {
                // Below the controller's own layout, which stays on top.
                addView(view, 0);
            }
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        startFadeOut();
        if (!mShowing) {
            mShowing = true;
            handleVisibilityChanged(true, mShowAnim);
        }
    }

    public void hide() {
        stopFadeOut();
        if (mShowing) {
            mShowing = false;
            handleVisibilityChanged(false, mHideAnim);
        }
    }

    private void handleVisibilityChanged(boolean isVisible, Animation anim) {
        // While locked only the controller itself (its lock button) shows and hides.
        if (!mIsLocked) {
            for (IControlComponent component : mControlComponents.keySet()) {
                component.onVisibilityChanged(isVisible, anim);
            }
        }
        onVisibilityChanged(isVisible, anim);
    }

    public void startFadeOut() {
        stopFadeOut();
        postDelayed(mFadeOut, mDefaultTimeout);
    }

    public void stopFadeOut() {
        removeCallbacks(mFadeOut);
    }

    public void startProgress() {
        if (!mProgressing) {
            mProgressing = true;
            post(mShowProgress);
        }
    }

    public void stopProgress() {
        mProgressing = false;
        removeCallbacks(mShowProgress);
    }

    private int updateProgress() {
        if (mControlWrapper == null) {
            return 0;
        }
        int duration = (int) mControlWrapper.getDuration();
        int position = (int) mControlWrapper.getCurrentPosition();
        for (IControlComponent component : mControlComponents.keySet()) {
            component.setProgress(duration, position);
        }
        setProgress(duration, position);
        return position;
    }

    public boolean isLocked() {
        return mIsLocked;
    }

    public void setLocked(boolean locked) {
        mIsLocked = locked;
        for (IControlComponent component : mControlComponents.keySet()) {
            component.onLockStateChanged(locked);
        }
        onLockStateChanged(locked);
    }

    /** Called by VideoView on every play state. */
    public void setPlayState(int playState) {
        for (IControlComponent component : mControlComponents.keySet()) {
            component.onPlayStateChanged(playState);
        }
        onPlayStateChanged(playState);
    }

    /** Called by VideoView when it enters or leaves full screen. */
    public void setPlayerState(int playerState) {
        for (IControlComponent component : mControlComponents.keySet()) {
            component.onPlayerStateChanged(playerState);
        }
        onPlayerStateChanged(playerState);
    }

    protected void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_IDLE:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                mIsLocked = false;
                // fall through
            case VideoView.STATE_ERROR:
                mShowing = false;
                stopFadeOut();
                stopProgress();
                break;
        }
    }

    protected void onPlayerStateChanged(int playerState) {
    }

    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    protected void onLockStateChanged(boolean isLocked) {
    }

    protected void setProgress(int duration, int position) {
    }

    /** True when the back press was consumed here. */
    public boolean onBackPressed() {
        return false;
    }

    public void setAdaptCutout(boolean adaptCutout) {
        mAdaptCutout = adaptCutout;
    }

    public boolean hasCutout() {
        return getCutoutHeight() > 0;
    }

    /** The display cutout's depth, or 0 when there is none or adapting to it is off. */
    public int getCutoutHeight() {
        if (!mAdaptCutout || mActivity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        WindowInsets insets = mActivity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null) {
            return 0;
        }
        return Math.max(cutout.getSafeInsetTop(), Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
    }

    /** Turning the device to landscape starts full screen, back to portrait stops it. */
    public void setEnableOrientation(boolean enableOrientation) {
        mEnableOrientation = enableOrientation;
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(getContext().getApplicationContext()) {
                @Override
                public void onOrientationChanged(int orientation) {
                    onDeviceOrientationChanged(orientation);
                }
            };
        }
        if (enableOrientation && isAttachedToWindow()) {
            mOrientationListener.enable();
        } else if (!enableOrientation) {
            mOrientationListener.disable();
        }
    }

    private void onDeviceOrientationChanged(int degrees) {
        if (mActivity == null || mControlWrapper == null || mIsLocked || degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        int requested = mActivity.getRequestedOrientation();
        if (degrees >= 340 || degrees <= 20) {
            if (mControlWrapper.isFullScreen()) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mControlWrapper.stopFullScreen();
            }
        } else if (degrees >= 260 && degrees <= 280) {
            if (requested != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mControlWrapper.startFullScreen();
            }
        } else if (degrees >= 70 && degrees <= 90) {
            if (requested != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                mControlWrapper.startFullScreen();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mEnableOrientation && mOrientationListener != null) {
            mOrientationListener.enable();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }
}
