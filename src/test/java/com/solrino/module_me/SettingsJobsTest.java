package com.solrino.module_me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CompoundButton;

import com.solrino.module_me.activity.SettingAboutActivity;
import com.solrino.module_me.activity.SettingActivity;
import com.solrino.module_notify.Login;
import com.valrivel.app.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.share.Wait;
import app.storage.MmkvHelper;

/**
 * The settings, about, account security, permission and remind screens, each opened by its route.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    static List<CompoundButton> switches(android.view.View view, List<CompoundButton> out) {
        if (view instanceof CompoundButton) out.add((CompoundButton) view);
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            switches(((android.view.ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void settingsPickerSwitchesAndLinks() throws Exception {
        Login login = new Login("p_li", "Parent1234", false);
        try {
            settingsScreen();
        } finally {
            login.close();
        }
    }

    void settingsScreen() throws Exception {
        SettingActivity settings = Me.open("/Me/SettingActivity", SettingActivity.class);
        assertTrue(ScreenText.of(settings.binding.getRoot()).contains("永不"));

        // Eye-rest interval: the label is stored and the reminder starts counting in seconds.
        settings.binding.remindTimeItem.performClick();
        Me.idle();
        Me.tap(settings, "30分钟");
        assertEquals("30分钟", MmkvHelper.getString("time_remind_lenth", null));
        assertEquals(1800, Me.lastService().getIntExtra("timeLenth", 0));
        Wait.toast("30分钟后提醒！");
        assertTrue(ScreenText.of(settings.binding.getRoot()).contains("30分钟"));
        // "Never" turns it off.
        settings.binding.remindTimeItem.performClick();
        Me.idle();
        Me.tap(settings, "永不");
        assertEquals(-1, Me.lastService().getIntExtra("timeLenth", 0));
        Wait.toast("关闭护眼模式");

        // Switches: notices, ring, vibration on and mobile video off until changed; stored and
        // read back by the next settings screen.
        List<CompoundButton> on = switches(settings.binding.getRoot(), new ArrayList<>());
        assertEquals("[true, true, true, false]", states(on));
        on.get(0).performClick();
        on.get(3).performClick();
        Me.idle();
        assertFalse(MmkvHelper.getBoolean("push_notify_swith", true));
        assertTrue(MmkvHelper.getBoolean("setting_mobile_play_switch", false));
        settings.finish();
        SettingActivity again = Me.open("/Me/SettingActivity", SettingActivity.class);
        assertEquals("[false, true, true, true]", states(switches(again.binding.getRoot(), new ArrayList<>())));
        assertTrue(ScreenText.of(again.binding.getRoot()).contains("永不"));

        // Links.
        Me.tap(again, "关于我们");
        assertEquals(SettingAboutActivity.class.getName(), Me.nextStarted());
        Me.tap(again, "账号与安全");
        assertEquals("com.solrino.module_me.activity.AccountSecurityActivity", Me.nextStarted());
        Me.tap(again, "提醒设置");
        assertEquals("com.solrino.module_me.activity.SettingRemindActivity", Me.nextStarted());
        Me.tap(again, "修复工具");
        assertEquals("com.valrivel.tools.help.ui.RepairToolsActivity", Me.nextStarted());
    }

    static String states(List<CompoundButton> buttons) {
        List<Boolean> out = new ArrayList<>();
        for (CompoundButton b : buttons) out.add(b.isChecked());
        return out.toString();
    }
}
