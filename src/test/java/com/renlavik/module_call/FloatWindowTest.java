package com.renlavik.module_call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renlavik.module_call.activity.CalledRTCActivity;
import com.renlavik.module_call.service.FloatVideoWindowService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import app.share.Wait;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

/**
 * Leaving the call screen with back, with the overlay permission, keeps the call and shows
 * the float window with the call time; tapping it brings the call screen back, which closes the
 * window. Without the permission back leaves the call screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
    private CallEnv env;
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        env = new CallEnv();
        env.startService();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.SYSTEM_ALERT_WINDOW);
    }

    @After
    public void tearDown() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        env.close();
    }

    @Test
    public void backShowsTheFloatWindowWhoseTapReturnsToTheCall() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        env.ring("李小明", 0);
        ActivityController<CalledRTCActivity> call = CallEnv.answered(clock);
        CalledRTCActivity screen = call.get();
        clock.advanceTimeBy(65, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // The system creates the float window service for the call screen's bind.
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), FloatVideoWindowService.class).putExtra("seconds", screen.callSeconds);
        ServiceController<FloatVideoWindowService> window = Robolectric.buildService(FloatVideoWindowService.class, bind).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FloatVideoWindowService.class), window.get().onBind(bind));

        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(screen.isFinishing());
        call.pause().stop();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        assertTrue(window.get().floatView.isAttachedToWindow());
        Wait.until(() -> ((TextView) window.get().floatView.findViewById(R.id.tv_call_time)).getText().toString().compareTo("01:05") > 0);

        window.get().floatView.performClick();
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CalledRTCActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        call.restart();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
        window.destroy();
        assertFalse(window.get().floatView.isAttachedToWindow());
    }

    @Test
    public void draggingTheFloatWindowMovesItWithoutOpeningTheCall() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), FloatVideoWindowService.class).putExtra("seconds", 5);
        ServiceController<FloatVideoWindowService> window = Robolectric.buildService(FloatVideoWindowService.class, bind).create();
        window.get().onBind(bind);
        // The window follows the finger, so the finger stays at the same place on the window.
        View view = window.get().floatView;
        long now = SystemClock.uptimeMillis();
        int[][] moves = {{MotionEvent.ACTION_DOWN, 100, 230}, {MotionEvent.ACTION_MOVE, 130, 230}, {MotionEvent.ACTION_UP, 130, 230}};
        for (int[] m : moves) {
            MotionEvent event = MotionEvent.obtain(now, now, m[0], m[1], m[2], 0);
            event.offsetLocation(30 - m[1], 20 - m[2]);
            view.dispatchTouchEvent(event);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, window.get().layoutParams.x);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        window.destroy();
    }

    @Test
    public void withoutOverlayPermissionBackLeavesTheCallScreen() throws Exception {
        env.ring("李小明", 1);
        CalledRTCActivity call = CallEnv.open().get();
        call.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        call.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING));
        assertTrue(call.isFinishing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }
}
