/*
 * Drives a bottom control bar for on-demand playback: a seek bar, current and total time labels, a
 * play button, a fullscreen button and a thin progress bar that stands in when the bar is hidden.
 * The player calls in through the IControlComponent callbacks, and every control action goes back
 * out through the ControlWrapper stored by attach(). Play-state changes decide whether the
 * component is shown and whether progress ticks run. setProgress() feeds both bars. A drag on the
 * seek bar sets the tracking flag, which makes setProgress() skip its updates until the drag ends
 * and a seek is sent.
 */
package com.brabedor.player.custom.parent;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brabedor.player.R;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.util.PlayerUtils;

public class VodControlViewParent extends FrameLayout implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener
{

    /**
     * Set only by attach(). Play-state, mode, click and seek-bar callbacks all call it without a
     * null check, so attach() must run before any of them.
     */
    public ControlWrapper controller;
    public ImageView mFullScreen;//全屏按钮
    public LinearLayout mBottomContainer;//底部容器
    public SeekBar mSeekBar;
    public TextView mTotalTime;//总时长
    public TextView mCurrTime;//当前播放时间
    public ImageView mPlayButton;//播放按钮
    public ProgressBar mBottomProgress;
    /**
     * 是否是拖动seekBar中，此时不应该更新seekBar
     */
    public boolean tracking; //判断是否在拖动 ，防止滑动与更新进度产生冲突
    /**
     * When false, the state-change case that shows the component keeps the bottom container
     * hidden. Visibility changes then leave the thin bar untouched, so it does not stand in for
     * the hidden bar.
     */
    public boolean progressEnabled = true;

    public VodControlViewParent(@NonNull Context context)
    {
        this(context, null);
    }

    public VodControlViewParent(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public VodControlViewParent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Starts hidden; only one play-state branch in onPlayStateChanged makes the component
        // visible again.
        setVisibility(GONE);
        // getLayoutId() is overridable and runs from this constructor. Any layout it returns must
        // contain these ids, because the seek bar, play button and fullscreen button are
        // dereferenced below with no null check.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        mBottomContainer = findViewById(R.id.bottom_container);
        mFullScreen = findViewById(R.id.fullscreen);
        mSeekBar = findViewById(R.id.seekBar);
        mSeekBar.setOnSeekBarChangeListener(this);
        mTotalTime = findViewById(R.id.total_time);
        mCurrTime = findViewById(R.id.curr_time);
        mPlayButton = findViewById(R.id.iv_play);
        mBottomProgress = findViewById(R.id.bottom_progress);

        mPlayButton.setOnClickListener(this);
        mFullScreen.setOnClickListener(this);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            //5.1及以下将seekBar高度设置成wrap_content
            mSeekBar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public View getView()
    {
        return this;
    }

    /**
     * 播放状态发生变化
     *
     * @param playState 播放状态
     */
    @Override
    public void onPlayStateChanged(int playState)
    {
        // A state not matched by any case leaves the views unchanged.
        switch (playState) {
            case -1:
            case 1:
            case 2:
            case 8:
                setVisibility(GONE);
                break;
            // Unlike the cases above, this one also zeroes the primary and secondary progress of
            // both bars, so the next playback starts from an empty bar.
            case 0:
            case 5:
                setVisibility(GONE);
                mBottomProgress.setProgress(0);
                mBottomProgress.setSecondaryProgress(0);
                mSeekBar.setProgress(0);
                mSeekBar.setSecondaryProgress(0);
                break;
            // When progress is enabled, exactly one of the bottom container and the thin progress
            // bar is visible, chosen by controller.isShowing(). A controller must already be
            // attached through attach().
            case 3:
                mPlayButton.setSelected(true);
                if (!progressEnabled) {
                    mBottomContainer.setVisibility(GONE);
                } else {
                    if (controller.isShowing()) {
                        mBottomProgress.setVisibility(GONE);
                        mBottomContainer.setVisibility(VISIBLE);
                    } else {
                        mBottomContainer.setVisibility(GONE);
                        mBottomProgress.setVisibility(VISIBLE);
                    }
                }
                setVisibility(VISIBLE);
                // Progress ticks start here, and from then on setProgress() receives updates.
                controller.startProgress();
                break;
            case 4:
                mPlayButton.setSelected(false);
                break;
            case 6:
            case 7:
                // The play button follows the controller's actual playing flag rather than a fixed
                // value.
                mPlayButton.setSelected(controller.isPlaying());
                break;
        }
    }

    /**
     * 播放模式发生变化：10为普通模式，11为全屏模式
     *
     * @param playMode 播放模式
     */
    @Override
    public void onPlayerStateChanged(int playMode)
    {
        switch (playMode) {
            case 10:
                mFullScreen.setSelected(false);
                break;
            case 11:
                mFullScreen.setSelected(true);
                break;
        }

        // Cutout padding applies only when an Activity is found in the context chain and the
        // controller reports a cutout; otherwise padding is left as it was.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null && controller.hasCutout()) {
            int orientation = activity.getRequestedOrientation();
            int cutoutHeight = controller.getCutoutHeight();
            // Portrait clears the padding, landscape pads on the left and reverse landscape on the
            // right, each by the cutout height. Any other requested orientation keeps the earlier
            // padding.
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mBottomContainer.setPadding(0, 0, 0, 0);
                mBottomProgress.setPadding(0, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mBottomContainer.setPadding(cutoutHeight, 0, 0, 0);
                mBottomProgress.setPadding(cutoutHeight, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                mBottomContainer.setPadding(0, 0, cutoutHeight, 0);
                mBottomProgress.setPadding(0, 0, cutoutHeight, 0);
            }
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked)
    {
        // Locking hides the bottom container, as a hide with no animation, and shows the thin bar
        // if progress is enabled; unlocking does the reverse.
        onVisibilityChanged(!isLocked, null);
    }

    /**
     * 控制条显示和隐藏时调用
     *
     * @param isVisible 是否显示
     * @param anim      显示或隐藏的动画
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim)
    {
        if (isVisible) {
            mBottomContainer.setVisibility(VISIBLE);
            if (anim != null) {
                mBottomContainer.startAnimation(anim);
            }
            // The thin bar is hidden only when progress is enabled; otherwise its visibility stays
            // as it was.
            if (progressEnabled)
                mBottomProgress.setVisibility(GONE);
        } else {
            mBottomContainer.setVisibility(GONE);
            if (anim != null) {
                mBottomContainer.startAnimation(anim);
            }
            if (progressEnabled) {
                mBottomProgress.setVisibility(VISIBLE);
                // The thin bar fades in from fully transparent to opaque over 300 ms each time the
                // controls hide.
                AlphaAnimation fadeAnimation = new AlphaAnimation(0F, 1F);
                fadeAnimation.setDuration(300);
                mBottomProgress.startAnimation(fadeAnimation);
            }
        }
    }

    /**
     * 设置当前播放的进度，更新进度条和当前播放时间
     *
     * @param duration 总长度
     * @param position 当前播放到的位置
     */
    @Override
    public void setProgress(int duration, int position)
    {
        // Returning early keeps the player's ticks from moving the thumb or rewriting the labels
        // while the user drags.
        if (tracking) {
            return;
        }
        if (mSeekBar != null) {
            if (duration > 0) {
                mSeekBar.setEnabled(true);
                // Position is scaled to the seek bar's max. If getMax() were 1000, position 50000
                // of duration 200000 gives 0.25 × 1000 = 250. The same value goes to the thin bar.
                int pos = (int) (1.0 * position / duration * mSeekBar.getMax());
                mSeekBar.setProgress(pos);
                mBottomProgress.setProgress(pos);
            } else {
                // When duration is zero or negative the seek bar is disabled, and both bars keep
                // their last primary progress.
                mSeekBar.setEnabled(false);
            }
            int percent = controller.getBufferedPercentage();
            // At 95 percent buffered or more, both bars' secondary progress is set to their own
            // max. Below that, the percentage is multiplied by ten: 40 becomes 400.
            if (percent >= 95) {
                mSeekBar.setSecondaryProgress(mSeekBar.getMax());
                mBottomProgress.setSecondaryProgress(mBottomProgress.getMax());
            } else {
                mSeekBar.setSecondaryProgress(percent * 10);
                mBottomProgress.setSecondaryProgress(percent * 10);
            }
        }

        // The time labels are rewritten even when duration is not positive.
        if (mTotalTime != null)
            mTotalTime.setText(PlayerUtils.stringForTime(duration));
        if (mCurrTime != null)
            mCurrTime.setText(PlayerUtils.stringForTime(position));
    }

    /**
     * 关联控制器
     *
     * @param bc 控制器
     */
    @Override
    public void attach(@NonNull ControlWrapper bc)
    {
        controller = bc;
    }

    /**
     * Subclasses can override this to inflate another layout, which must provide the ids looked up
     * in the constructor.
     */
    public int getLayoutId()
    {
        return R.layout.dkplayer_layout_vod_control_view_parent;
    }

    public void setProgressEnabled(boolean progressEnabled)
    {
        // Only the flag changes here. The views are updated on the next play-state, lock or
        // visibility change.
        this.progressEnabled = progressEnabled;
    }

    public void toggleFullScreen()
    {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        controller.toggleFullScreen(activity);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.fullscreen) {
            toggleFullScreen();
        } else if (id == R.id.iv_play) {
            controller.togglePlay();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        if (!fromUser) {
            return;
        }

        // Only user drags reach this line, and it updates the current-time label without seeking.
        // With duration 120000, progress 500 and max 1000, the label shows the time for 60000.
        long newPosition = (controller.getDuration() * progress) / mSeekBar.getMax();
        if (mCurrTime != null) mCurrTime.setText(PlayerUtils.stringForTime((int) newPosition));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        // Set first, so that progress updates arriving during the drag are skipped by setProgress().
        tracking = true;
        // Progress ticks and auto-hide are paused for the whole drag, so the controls stay up
        // while the thumb moves.
        controller.stopProgress();
        controller.stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        // The seek target uses the same scaling as onProgressChanged. It is sent before tracking
        // is cleared and progress ticks restart, so the updates skipped during the drag resume
        // only after the seek.
        long newPosition = (controller.getDuration() * seekBar.getProgress()) / mSeekBar.getMax();
        controller.seekTo((int) newPosition);
        tracking = false;
        controller.startProgress();
        controller.startFadeOut();
    }
}
