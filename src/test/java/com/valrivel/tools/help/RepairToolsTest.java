package com.valrivel.tools.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Process;

import com.solrino.module_me.Me;
import com.solrino.login.Flow;
import com.valrivel.tools.help.databinding.HelpActivityRepairToolsBindingImpl;
import com.valrivel.tools.help.ui.NetworkCheckActivity;
import com.valrivel.tools.help.ui.NetworkInfoActivity;
import com.valrivel.tools.help.ui.RepairToolsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.share.Wait;
import app.storage.MmkvHelper;

/**
 * The repair tools (from settings) and the network check they open.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairToolsTest {

    static String size(RepairToolsActivity tools) {
        return ((HelpActivityRepairToolsBindingImpl) tools.binding).textView.getText().toString();
    }

    static String report(NetworkInfoActivity info) {
        return info.contentText.getText().toString();
    }

    @Test
    public void networkCheckRunsAgainstTheAreaPortal() throws Exception {
        Flow flow = new Flow();
        Flow.signIn("p_li", "Parent1234");
        try {
            RepairToolsActivity tools = Me.open("/Help/RepairToolsActivity", RepairToolsActivity.class);
            Me.tap(tools, "网络诊断");
            NetworkCheckActivity check = Me.started(NetworkCheckActivity.class);
            assertEquals("127.0.0.1", check.binding.editText.getText().toString());

            Me.tap(check, "DNS 解析");
            NetworkInfoActivity dns = Me.started(NetworkInfoActivity.class);
            Wait.until(() -> report(dns).contains("耗时："));
            assertTrue(report(dns).startsWith("DNS to 127.0.0.1\n127.0.0.1\n"));
            Me.tap(check, "Ping 测试");
            NetworkInfoActivity ping = Me.started(NetworkInfoActivity.class);
            Wait.until(() -> report(ping).contains("Min/Avg/Max"));
            assertTrue(report(ping), report(ping).startsWith("PING "));
            assertTrue(report(ping), report(ping).contains("Pings: 10, Packets lost: 0"));
            Me.tap(check, "网络状态");
            NetworkInfoActivity status = Me.started(NetworkInfoActivity.class);
            Wait.until(() -> report(status).contains("网络代理： 未连接代理"));
            assertTrue(report(status).startsWith("网络类型： "));

            // A mistyped host: the lookup says it failed.
            check.binding.editText.setText("no-such-host.invalid");
            Me.tap(check, "DNS 解析");
            NetworkInfoActivity wrong = Me.started(NetworkInfoActivity.class);
            Wait.until(() -> report(wrong).contains("解析失败"));
        } finally {
            flow.close();
        }
    }

    @Test
    public void cacheIsClearedAfterConfirmingAndTheKernelSwitchRestarts() throws Exception {
        Flow flow = new Flow();
        Flow.signIn("p_li", "Parent1234");
        try {
            Context app = RuntimeEnvironment.getApplication();
            Files.write(new File(app.getCacheDir(), "page.html").toPath(), new byte[2048]);
            Files.write(new File(app.getCacheDir(), "cover.jpg").toPath(), new byte[1024]);
            RepairToolsActivity tools = Me.open("/Help/RepairToolsActivity", RepairToolsActivity.class);
            assertTrue(size(tools), size(tools).matches("3\\.\\d\\dKB"));

            // Cancelling keeps the cache; confirming clears it.
            Me.tap(tools, "清除缓存");
            Me.tap(tools, "取消");
            assertTrue(new File(app.getCacheDir(), "page.html").exists());
            Me.tap(tools, "清除缓存");
            Me.tap(tools, "确定");
            assertFalse(new File(app.getCacheDir(), "page.html").exists());
            assertFalse(new File(app.getCacheDir(), "cover.jpg").exists());
            assertEquals("0 B", size(tools));

            // Resetting the kernel is not offered yet.
            Me.tap(tools, "重置浏览器内核");
            Wait.toast("该功能正在开发中");

            // The system-kernel switch is stored, and the app restarts to use it.
            tools.binding.kernelSwitch.performClick();
            Me.idle();
            assertTrue(MmkvHelper.getBoolean2("sp_web_kernel_switch_system", false));
            Wait.toast("浏览器内核已切换，应用即将重启");
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
            assertTrue(tools.isFinishing());
            AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
            assertEquals("com.valrivel.app.ui.activity.LauncherActivity",
                    shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
        } finally {
            ShadowProcess.reset();
            flow.close();
        }
    }
}
