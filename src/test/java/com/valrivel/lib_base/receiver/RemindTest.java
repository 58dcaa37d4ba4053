package com.valrivel.lib_base.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.valrivel.app.ScreenText;
import com.valrivel.lib_base.global.SPKeyGlobal;
import com.valrivel.tools.help.ui.NetworkCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.storage.MmkvHelper;

/**
 * The eye-rest reminder pops up on a resumed page after the interval the settings stored,
 * and its confirm starts the next countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindTest {

    @Test
    public void reminderPopsUpAfterTheStoredIntervalAndConfirmRestartsIt() {
        // The settings screen stores the chosen label.
        MmkvHelper.putString4(SPKeyGlobal.USERD_TIME_REMIND, "20分钟");
        NetworkCheckActivity page = Robolectric.buildActivity(NetworkCheckActivity.class).setup().get();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RemindService.class.getName(), started.getComponent().getClassName());
        ServiceController<RemindService> service = Robolectric.buildService(RemindService.class, started).create().startCommand(0, 1);
        View screen = page.getWindow().getDecorView();

        ShadowLooper.idleMainLooper(19, TimeUnit.MINUTES);
        assertFalse(ScreenText.of(screen).contains("小优提示"));
        // Another page start while counting does not reset the countdown.
        service.withIntent(new Intent(page, RemindService.class)).startCommand(0, 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertTrue(ScreenText.of(screen).contains("小优提示"));

        // Confirm closes the popup and starts the service again: a new 20-minute countdown.
        page.findViewById(com.valrivel.lib_widget.R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ScreenText.of(screen).contains("小优提示"));
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RemindService.class.getName(), again.getComponent().getClassName());
        service.withIntent(again).startCommand(0, 3);
        ShadowLooper.idleMainLooper(20, TimeUnit.MINUTES);
        assertTrue(ScreenText.of(screen).contains("小优提示"));
    }

    @Test
    public void storedLabelsGiveTheirSecondsAndNeverTurnsTheReminderOff() {
        MmkvHelper.putString4(SPKeyGlobal.USERD_TIME_REMIND, "50分钟");
        assertEquals(3000, RemindService.storedSeconds());
        MmkvHelper.putString4(SPKeyGlobal.USERD_TIME_REMIND, "永不");
        assertEquals(-1, RemindService.storedSeconds());
        MmkvHelper.remove4(SPKeyGlobal.USERD_TIME_REMIND);
        assertEquals(-1, RemindService.storedSeconds());

        // The settings screen hands the seconds over; -1 (off) stops a running countdown.
        RemindService service = Robolectric.buildService(RemindService.class).create().get();
        service.onStartCommand(new Intent().putExtra(RemindService.EXTRA_TIME_LENTH, 1200), 0, 1);
        assertTrue(service.counting);
        service.onStartCommand(new Intent().putExtra(RemindService.EXTRA_TIME_LENTH, -1), 0, 2);
        assertFalse(service.counting);
        assertFalse(service.handler.hasCallbacks(service.remind));
    }
}
