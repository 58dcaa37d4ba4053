/*
 * Title bar component for the video player: a back button, the media title, the system clock and a
 * battery icon, laid over the player and driven by the controller's callbacks. attach must run
 * before any callback, since the back button and most callbacks read the controller. The
 * play-state, player-state, controller-visibility and lock callbacks each show or hide the bar.
 * The showTitleBar flag decides whether the bar stays visible outside the one player state the
 * code singles out. A battery broadcast receiver is registered while the view is attached to a
 * window and updates the battery icon's drawable level.
 */
package com.brabedor.player.custom.parent;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brabedor.player.R;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * 标题栏
 */

public class TitleViewParent extends FrameLayout implements IControlComponent {

    /**
     * 控制器
     */
    public ControlWrapper controller;

    public TextView titleView;
    public LinearLayout titleContainer;
    /**
     * The clock text is refreshed only when a callback shows the bar, not on a timer.
     */
    public TextView sysTimeView;

    /**
     * 电池广播接收者
     */
    public BatteryReceiver batteryReceiver;

    /**
     * 是否使用标题栏
     */
    public boolean showTitleBar = true;

    public TitleViewParent(@NonNull Context context) {
        this(context, null);
    }

    public TitleViewParent(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Starts hidden; the play state, player state, visibility and lock callbacks decide when it
     * appears. A host can replace the back listener set here, as VideoParentActivity does.
     */
    public TitleViewParent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        showTitleBar = true;
        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_title_view_parent, this, true);
        titleContainer = findViewById(R.id.title_container);
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                // Acts only while the player is full screen. Orientation is forced to portrait
                // before full screen is left.
                if (activity != null && controller.isFullScreen()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    controller.stopFullScreen();
                }
            }
        });
        titleView = findViewById(R.id.title);
        sysTimeView = findViewById(R.id.sys_time);
        ImageView batteryIcon = findViewById(R.id.iv_battery);
        batteryReceiver = new BatteryReceiver(batteryIcon);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The attached flag pairs each registration with exactly one unregistration, because
        // unregistering a receiver that is not registered throws. Battery-changed is a sticky
        // broadcast, so the icon receives the current level right after registering.
        if (!attached) {
            getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            attached = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attached) {
            getContext().unregisterReceiver(batteryReceiver);
            attached = false;
        }
    }

    /**
     * True between a registration and its matching unregistration; starts false.
     */
    public boolean attached;

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        controller = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Only the listed states show the bar, and each listed case falls through to the same
        // call. Every other state leaves visibility as it is, so this callback never hides the
        // bar.
        switch (playState) {
            case -1:
            case 0:
            case 1:
            case 2:
            case 5:
            case 8:
                setVisibility(VISIBLE);
            default:
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // The activity is looked up once and used only for the cutout padding below; when none is
        // found, the padding is left alone.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // With state 11 the bar becomes visible only while the controller is showing and it is not
        // locked, but the title is selected either way.
        if (playerState == 11) {
            if (controller.isShowing() && !controller.isLocked()) {
                setVisibility(VISIBLE);
                sysTimeView.setText(PlayerUtils.getCurrentSystemTime());
            }
            titleView.setSelected(true);
        } else if (!showTitleBar) {
            setVisibility(GONE);
            titleView.setSelected(false);
        } else {
            setVisibility(VISIBLE);
            titleView.setSelected(true);
        }
        // 适配刘海屏
        if (activity != null && controller.hasCutout()) {
            int orientation = activity.getRequestedOrientation();
            int padding = controller.getCutoutHeight();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                titleContainer.setPadding(0, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                titleContainer.setPadding(padding, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                //横屏反向的方向
                titleContainer.setPadding(0, 0, padding, 0);
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Does nothing unless the player is full screen or showTitleBar is set. The visibility
        // checks keep a repeated call from restarting the animation or refreshing the time.
        if (controller.isFullScreen() || showTitleBar) {
            if (isVisible) {
                if (this.getVisibility() == GONE) {
                    sysTimeView.setText(PlayerUtils.getCurrentSystemTime());
                    setVisibility(VISIBLE);
                    if (anim != null) {
                        this.startAnimation(anim);
                    }
                }
            } else {
                if (this.getVisibility() == VISIBLE) {
                    setVisibility(GONE);
                    if (anim != null) {
                        this.startAnimation(anim);
                    }
                }
            }
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking always hides the bar, even with showTitleBar set. Unlocking shows it again with
        // a fresh clock, without checking showTitleBar.
        if (isLocked) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            sysTimeView.setText(PlayerUtils.getCurrentSystemTime());
        }
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    /**
     * 电量获取
     */
    public static class BatteryReceiver extends BroadcastReceiver {

        public ImageView pow;

        public BatteryReceiver(ImageView pow) {
            this.pow = pow;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // A broadcast without extras is ignored, leaving the icon as it was.
            if (extras == null) return;
            int current = extras.getInt(BatteryManager.EXTRA_LEVEL);//当前电量
            int total = extras.getInt(BatteryManager.EXTRA_SCALE);//总电量
            // Converts the reported level to a percent of the scale. For example, level 45 with
            // scale 50 gives 45*100/50 = 90, and integer division drops any fraction. That percent
            // is set as the drawable level, so the icon's drawable chooses its look from values 0
            // to 100.
            int percent = current * 100 / total;
            pow.getDrawable().setLevel(percent);
        }
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        // Touches only the text view, so it can be called before attach.
        titleView.setText(title);
    }

    /**
     * 设置是否显示标题栏
     */
    public void setShowTitleBar(boolean showTitleBar) {
        // Only stored; visibility changes on the next player-state or visibility call.
        this.showTitleBar = showTitleBar;
    }

}
