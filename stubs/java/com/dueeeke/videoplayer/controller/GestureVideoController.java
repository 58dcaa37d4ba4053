package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Stand-in for DKVideoPlayer's GestureVideoController (the library is not served): a tap shows or
 * hides the controls, a double tap plays or pauses, and (when gestures are on for the current
 * mode) a horizontal slide seeks, a vertical slide on the left half sets the window brightness
 * and on the right half the music volume.
 */
public abstract class GestureVideoController extends BaseVideoController implements View.OnTouchListener {

    private GestureDetector mGestureDetector;
    private AudioManager mAudioManager;
    private boolean mIsGestureEnabled = true;
    private boolean mCanChangePosition = true;
    private boolean mEnableInNormal;
    private boolean mFirstTouch;
    private boolean mChangePosition;
    private boolean mChangeBrightness;
    private int mStreamVolume;
    private float mBrightness;
    private int mStartPosition;
    private int mSeekPosition = -1;

    public GestureVideoController(Context context) {
        super(context);
    }

    public GestureVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mFirstTouch = true;
                mStreamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                mBrightness = mActivity == null ? -1 : mActivity.getWindow().getAttributes().screenBrightness;
                mStartPosition = mControlWrapper == null ? 0 : (int) mControlWrapper.getCurrentPosition();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (isShowing()) {
                    hide();
                } else {
                    show();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!isLocked() && mControlWrapper != null) {
                    mControlWrapper.togglePlay();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (e1 == null || !gesturesOn()) {
                    return false;
                }
                if (mFirstTouch) {
                    mChangePosition = Math.abs(distanceX) >= Math.abs(distanceY);
                    mChangeBrightness = e2.getX() < getMeasuredWidth() / 2f;
                    mFirstTouch = false;
                }
                float deltaX = e2.getX() - e1.getX();
                float deltaY = e1.getY() - e2.getY();
                if (mChangePosition) {
                    if (mCanChangePosition) slideToChangePosition(deltaX);
                } else if (mChangeBrightness) {
                    slideToChangeBrightness(deltaY);
                } else {
                    slideToChangeVolume(deltaY);
                }
                return true;
            }
        });
        setOnTouchListener(this);
    }

    private boolean gesturesOn() {
        return mControlWrapper != null && mIsGestureEnabled && !isLocked()
                && (mEnableInNormal || mControlWrapper.isFullScreen());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mSeekPosition >= 0) {
            mControlWrapper.seekTo(mSeekPosition);
            mSeekPosition = -1;
        }
        return handled;
    }

    /** A slide across the whole width moves 120 s; the seek happens when the finger lifts. */
    protected void slideToChangePosition(float deltaX) {
        int duration = (int) mControlWrapper.getDuration();
        int width = Math.max(getMeasuredWidth(), 1);
        int position = (int) (mStartPosition + deltaX / width * 120000);
        mSeekPosition = Math.max(0, Math.min(position, duration));
    }

    protected void slideToChangeBrightness(float deltaY) {
        if (mActivity == null) {
            return;
        }
        float start = mBrightness < 0 ? 0.5f : mBrightness;
        float brightness = start + deltaY / Math.max(getMeasuredHeight(), 1);
        WindowManager.LayoutParams attributes = mActivity.getWindow().getAttributes();
        attributes.screenBrightness = Math.max(0.01f, Math.min(brightness, 1f));
        mActivity.getWindow().setAttributes(attributes);
    }

    protected void slideToChangeVolume(float deltaY) {
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume = mStreamVolume + deltaY / Math.max(getMeasuredHeight(), 1) * max;
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) Math.max(0, Math.min(volume, max)), 0);
    }

    public void setGestureEnabled(boolean gestureEnabled) {
        mIsGestureEnabled = gestureEnabled;
    }

    public void setCanChangePosition(boolean canChangePosition) {
        mCanChangePosition = canChangePosition;
    }

    /** Whether the slides work outside full screen too. */
    public void setEnableInNormal(boolean enableInNormal) {
        mEnableInNormal = enableInNormal;
    }
}
