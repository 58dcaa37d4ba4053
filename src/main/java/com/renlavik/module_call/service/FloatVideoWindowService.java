/*
 * Shows a small draggable overlay window with a running call timer, and a tap on it returns to the
 * call screen. onCreate inflates the view and adds it to the window manager, but on API 23 and
 * later only when overlay permission is granted. Binding passes in the seconds already elapsed and
 * starts a one-second Timer. The timer counts on its own thread and hands each tick to a
 * main-thread handler that updates the text. The touch listener moves the window by changing
 * layoutParams and tells drags apart from taps.
 */
package com.renlavik.module_call.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renlavik.module_call.R;

import app.router.RouterHelper;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class FloatVideoWindowService extends Service {
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public View floatView;
    public LayoutInflater inflater;
    public TextView timeView;

    public Timer timer;
    public int elapsedSeconds;     //计时秒数

    /**
     * Raw coordinates are screen-based and drive dragging; downX/upX and the others are view-local
     * and only tell whether a gesture counts as a drag.
     */
    public int moveRawX, moveRawY, downRawX, downRawY; //RawX是相对于屏幕坐标系
    public int downX, downY, upX, upY;
    public boolean moved;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The elapsed time comes from the "seconds" extra and defaults to 0, so the display
        // continues from where the call already is.
        if (intent != null) {
            elapsedSeconds = intent.getIntExtra("seconds", 0);
            startTimer();
        }
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initFloatView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (floatView != null) {
            // The view is attached only if addFloatView had permission, so the check avoids
            // removing a window that was never added.
            if (floatView.isAttachedToWindow()) {
                windowManager.removeView(floatView);
            }
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    private WindowManager.LayoutParams createLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        //窗口类型
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26, TYPE_PHONE cannot be used for app overlays, so TYPE_APPLICATION_OVERLAY
            // is chosen there.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        //FLAG_NOT_FOCUSABLE 悬浮窗不获取焦点
        //FLAG_NOT_TOUCH_MODAL 窗口区域外的触摸事件传递给底层窗口
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        //窗口大小
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }

    //初始化悬浮窗
    private void initFloatView() {
        windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        layoutParams = createLayoutParams();
        // 新建悬浮窗控件
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // With LEFT|TOP gravity, x and y are pixel offsets from the top-left corner of the screen,
        // which is what dragging adds to.
        layoutParams.x = 70;
        layoutParams.y = 210;
        layoutParams.format = PixelFormat.RGBA_8888;
        inflater = LayoutInflater.from(getApplicationContext());
        floatView = inflater.inflate(R.layout.layout_float_view, null);
        timeView = floatView.findViewById(R.id.tv_call_time);
        addFloatView();
    }

    //添加悬浮窗
    private void addFloatView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //没有悬浮窗权限就不显示浮窗
            if (Settings.canDrawOverlays(this)) {
                floatView.setOnClickListener(view -> {
                    RouterHelper.navigateWithFlags("/Call/CalledRTCActivity", Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                });
                floatView.setOnTouchListener(new FloatTouchListener());
                windowManager.addView(floatView, layoutParams);
            }
        } else {
            floatView.setOnClickListener(view -> {
                RouterHelper.navigateWithFlags("/Call/CalledRTCActivity", Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            });
            floatView.setOnTouchListener(new FloatTouchListener());
            windowManager.addView(floatView, layoutParams);
        }
    }

    //开始计时
    private void startTimer() {
        timer = new Timer();
        timer.schedule(timeTask, 0, 1000);
        // The text is set at once, because the first tick only updates it after incrementing.
        timeView.setText(formatDuration(elapsedSeconds));
    }

    public TimerTask timeTask = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer thread, which cannot touch views, so the update goes through
            // updateHandler, created on the main thread with the service.
            elapsedSeconds++;
            Message message = new Message();
            message.what = 0;
            updateHandler.sendMessage(message);
        }
    };

    public Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                timeView.setText(formatDuration(elapsedSeconds));
            }
            super.handleMessage(msg);
        }
    };

    //String "00:00"
    private String formatDuration(int seconds) {
        // Minutes are not capped: 125 gives "02:05" and 3725 gives "62:05". A fixed locale keeps
        // the digits ASCII.
        int minute = seconds / 60;
        int second = seconds % 60;
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    public class LocalBinder extends Binder {
        /**
         * Hands in-process clients the service instance itself.
         */
        public FloatVideoWindowService getService() {
            return FloatVideoWindowService.this;
        }
    }

    public class FloatTouchListener implements View.OnTouchListener {

        //用来标示点击事件还是拖动事件
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    moved = false;
                    downRawX = (int) event.getRawX();
                    downRawY = (int) event.getRawY();
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveRawX = (int) event.getRawX();
                    moveRawY = (int) event.getRawY();
                    // Each move adds the distance since the last event, then that point becomes
                    // the new reference. Example: down at raw x 100 and a move to 130 shift x from
                    // 70 to 100.
                    layoutParams.x += moveRawX - downRawX;
                    layoutParams.y += moveRawY - downRawY;
                    if (moveRawX != downRawX || moveRawY != downRawY) {
                        moved = true;
                    }
                    windowManager.updateViewLayout(floatView, layoutParams);
                    downRawX = moveRawX;
                    downRawY = moveRawY;
                    break;
                case MotionEvent.ACTION_UP:
                    upX = (int) event.getX();
                    upY = (int) event.getY();
                    // A shift of one pixel or more inside the view between down and up also counts
                    // as a drag.
                    if (Math.abs(downX - upX) >= 1 || Math.abs(downY - upY) >= 1) {
                        moved = true;
                    }
                    break;
            }
            // Returning true after a drag consumes the event, so the view's click listener does
            // not open the call screen; a still tap returns false and the click goes through.
            return moved;
        }
    }
}
