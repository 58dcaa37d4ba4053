package com.solrino.module_me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solrino.module_me.activity.AccountSecurityActivity;
import com.solrino.module_me.activity.SettingAboutActivity;
import com.solrino.module_me.activity.SettingActivity;
import com.solrino.module_me.activity.SettingPermissionActivity;
import com.solrino.module_me.activity.SettingRemindActivity;
import com.solrino.module_me.activity.TestSkinActivity;
import com.solrino.module_me.activity.TestWebBrowserActivity;
import com.solrino.login.Flow;
import com.solrino.login.ui.activity.LoginActivity;
import com.solrino.login.bean.LoginResultBean;
import com.valrivel.app.ScreenText;
import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.me.repository.WeixinBindRepositoryImpl;
import app.share.Wait;
import app.storage.MmkvHelper;
import app.login.privacy.PrivacyManager;
import app.util3.JsonUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import skin.support.utils.SkinPreference;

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
        Flow flow = new Flow();
        Flow.signIn("p_li", "Parent1234");
        try {
            settingsScreen();
        } finally {
            flow.close();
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

        // Logout: the stored login goes, the screens close and the login page opens.
        Me.tap(again, "退出登录");
        assertEquals("", MmkvHelper.getString2("user_info", ""));
        assertTrue(again.isFinishing());
        assertEquals(LoginActivity.class.getName(), Me.nextStarted());
    }

    /** The version service's news (LiveBus "lb_key_version_info"): the server's latest version of an app. */
    static String version(Flow flow, String code) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(flow.url + "/gw/appmn/appVersion/queryAppVersion?type=android&code=" + code)
                .build()).execute().body().string();
    }

    @Test
    public void aboutVersionUpdateOfficialAccountAndHotline() throws Exception {
        Flow flow = new Flow();
        Flow.signIn("p_li", "Parent1234");
        try {
            SettingAboutActivity about = Me.open("/Me/SettingAboutActivity", SettingAboutActivity.class);
            assertTrue(ScreenText.of(about.binding.getRoot()).contains("当前版本：V1.0.0"));

            // The installed version is the latest: nothing to download, a tap does nothing.
            LiveBus.get("lb_key_version_info", String.class).post(version(flow, "teacher"));
            Me.idle();
            assertEquals("已是最新版本", about.binding.tvVersion.getText().toString());
            about.binding.tvVersion.performClick();
            Me.idle();
            assertTrue(Me.find(about.getWindow().getDecorView(), "立即更新") == null);
            // A newer one for the build's code, from the version service as the screen opens: tap,
            // download and install (the system first asks to allow installs).
            AppConfig.getInstance().config(new BaseApplication.ReleaseConfig(RuntimeEnvironment.getApplication()) {
                @Override
                public String getAppCode() {
                    return "parent";
                }
            });
            SettingAboutActivity newer = Me.open("/Me/SettingAboutActivity", SettingAboutActivity.class);
            Wait.until(() -> "可更新至 V1.1.0".equals(newer.binding.tvVersion.getText().toString()));
            newer.binding.tvVersion.performClick();
            Me.idle();
            Me.tap(newer, "立即更新");
            Wait.until(() -> Me.find(newer.getWindow().getDecorView(), "下载完成") != null);
            File apk = new File(newer.getExternalCacheDir(), newer.getExternalCacheDir().list((d, n) -> n.endsWith(".apk"))[0]);
            assertEquals("apk parent 1.1.0", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Me.nextStarted());

            // Official account: confirm, the account is copied and WeChat opened.
            Me.tap(about, "复制并打开微信");
            Me.tap(about, "去微信");
            ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("校园通服务号", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("com.tencent.mm.ui.LauncherUI", Me.nextStarted());

            // Hotline.
            Me.tap(about, "客服热线");
            Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:4000000000", dial.getDataString());

            // Agreement, privacy and licence open in the web container.
            flow.standIn("/Web/common");
            assertEquals(Arrays.asList("etpravite.html", "jfpravite.html", "jfservice.html"), pages(about, "用户服务协议", "隐私保护政策", "证照信息"));
        } finally {
            AppConfig.getInstance().config(new BaseApplication.ReleaseConfig(RuntimeEnvironment.getApplication()));
            flow.close();
        }
    }

    @Test
    public void accountSecurityBindStateUnbindAndBind() throws Exception {
        Flow flow = new Flow();
        Flow.signIn("p_li", "Parent1234");
        WeixinBindRepositoryImpl.instance = null;
        try {
            AccountSecurityActivity account = Me.open("/Me/AccountSecurityActivity", AccountSecurityActivity.class);
            TextView wechat = account.binding.tvBindWechat;
            // Bound on the server: unbinding there shows the bind action.
            Wait.until(() -> "解绑".contentEquals(wechat.getText()));
            assertTrue(ScreenText.of(account.binding.getRoot()).containsAll(Arrays.asList("绑定手机号", "微信")));
            wechat.performClick();
            Wait.until(() -> "绑定".contentEquals(wechat.getText()));
            AccountSecurityActivity again = Me.open("/Me/AccountSecurityActivity", AccountSecurityActivity.class);
            Wait.until(() -> Integer.valueOf(0).equals(again.viewModel.getBindStatus().getValue()));

            // Binding asks WeChat's sign-in: without WeChat it says so; with it, the sign-in
            // service answers it failed, and the account stays unbound.
            again.binding.tvBindWechat.performClick();
            Wait.toast("手机上没有安装微信");
            PackageInfo weixin = new PackageInfo();
            weixin.packageName = "com.tencent.mm";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
            again.binding.tvBindWechat.performClick();
            Wait.toast("sign-in is not available");
            assertEquals("绑定", again.binding.tvBindWechat.getText().toString());

            // The other items: permission settings opens its screen.
            Me.tap(again, "权限设置");
            assertEquals(SettingPermissionActivity.class.getName(), Me.nextStarted());
            // Bind phone, change password and cancel account open the area portal's pages.
            flow.standIn("/Web/common");
            assertEquals(Arrays.asList("parentManagement/bindPhone", "changePafterL", "cancelAccount"), pages(again, "绑定手机号", "修改密码", "注销账号"));

            // An expired sign-in: the state cannot be read, the button looks disabled.
            LoginResultBean stored = JsonUtils.fromJson(MmkvHelper.getString2("user_info", ""), LoginResultBean.class);
            stored.setAccess_token("expired");
            MmkvHelper.putString4("user_info", JsonUtils.toJson(stored));
            AccountSecurityActivity expired = Me.open("/Me/AccountSecurityActivity", AccountSecurityActivity.class);
            Wait.toast("获取微信绑定状态失败");
            assertEquals(-1, (int) expired.viewModel.getBindStatus().getValue());
        } finally {
            WeixinBindRepositoryImpl.instance = null;
            flow.close();
        }
    }

    @Test
    public void aStudentHasNoBindPhoneOrWechatRows() throws Exception {
        Flow flow = new Flow();
        Flow.signIn("st_li1", "Study1234");
        try {
            AccountSecurityActivity account = Me.open("/Me/AccountSecurityActivity", AccountSecurityActivity.class);
            List<String> shown = ScreenText.of(account.binding.getRoot());
            assertFalse(shown.contains("绑定手机号"));
            assertFalse(shown.contains("微信"));
            assertTrue(shown.contains("修改密码"));
        } finally {
            flow.close();
        }
    }

    @Test
    public void permissionRowsFollowGrantsAndOpenSettings() throws Exception {
        Flow flow = new Flow();
        Flow.signIn("p_li", "Parent1234");
        PrivacyManager.getInstance().setPrivacyAllowed(true);
        try {
            permissionScreen();
        } finally {
            flow.close();
        }
    }

    void permissionScreen() throws Exception {
        SettingPermissionActivity screen = Me.open("/Me/SettingPermissionActivity", SettingPermissionActivity.class);
        List<String> shown = ScreenText.of(screen.binding.getRoot());
        assertEquals(Arrays.asList("相机", "去设置", "用于扫描二维码、拍摄照片和视频通话。"), shown.subList(0, 3));
        assertEquals(4, Collections.frequency(shown, "去设置"));
        // Granted elsewhere, shown when the screen comes back; a row with two permissions needs both.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Me.controller.pause().resume();
        Me.idle();
        shown = ScreenText.of(screen.binding.getRoot());
        assertEquals("已开启", shown.get(1));
        assertEquals(3, Collections.frequency(shown, "去设置"));
        // A row's action opens the app's page in the system settings.
        Me.tap(screen, "去设置");
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + RuntimeEnvironment.getApplication().getPackageName(), details.getDataString());
        // Revoking consent asks first; cancel keeps everything, confirming signs out.
        Me.tap(screen, "授权撤回");
        Me.tap(screen, "取消");
        assertFalse(screen.isFinishing());
        Me.tap(screen, "授权撤回");
        Me.tap(screen, "确定");
        assertFalse(PrivacyManager.getInstance().isPrivacyAllowed());
        assertEquals("", MmkvHelper.getString2("user_info", ""));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void remindRingSwitchIsStored() throws Exception {
        SettingRemindActivity remind = Me.open("/Me/RemindActivity", SettingRemindActivity.class);
        CompoundButton ring = switches(remind.binding.getRoot(), new ArrayList<>()).get(0);
        assertFalse(ring.isChecked());
        ring.performClick();
        Me.idle();
        assertTrue(MmkvHelper.getBoolean("push_ring_swith", false));
        remind.finish();
        SettingRemindActivity again = Me.open("/Me/RemindActivity", SettingRemindActivity.class);
        CompoundButton stored = switches(again.binding.getRoot(), new ArrayList<>()).get(0);
        assertTrue(stored.isChecked());
        stored.performClick();
        Me.idle();
        assertFalse(MmkvHelper.getBoolean("push_ring_swith", true));
    }

    @Test
    public void testBrowserKeepsTheUrlAndSkinTestSwitchesSkin() throws Exception {
        Flow flow = new Flow();
        Flow.signIn("p_li", "Parent1234");
        try {
            TestWebBrowserActivity browser = Me.open("/Me/TestWebBrowserActivity", TestWebBrowserActivity.class);
            // With no area's address the full-screen window says so.
            Me.tap(browser, "全屏窗口");
            Wait.toast("请先选择区域");
            browser.urlEditText.setText(" " + flow.url + "/ucsui/index.html ");
            Me.tap(browser, "打开网页");
            assertEquals(flow.url + "/ucsui/index.html", MmkvHelper.getString("url_cache_key", ""));
            browser.finish();
            TestWebBrowserActivity again = Me.open("/Me/TestWebBrowserActivity", TestWebBrowserActivity.class);
            assertEquals(flow.url + "/ucsui/index.html", again.urlEditText.getText().toString());

            Me.tap(again, "主题更换");
            TestSkinActivity skin = Me.started(TestSkinActivity.class);
            assertTrue(skin.binding.rbSkinDefault.isChecked());
            skin.binding.rbSkinBlack.performClick();
            assertEquals("night", SkinPreference.getInstance().getSkinName());
            skin.finish();
            TestSkinActivity reopened = Me.open("/Me/TestSkinActivity", TestSkinActivity.class);
            assertTrue(reopened.binding.rbSkinBlack.isChecked());
            reopened.binding.rbSkinDefault.performClick();
            assertEquals("", SkinPreference.getInstance().getSkinName());
        } finally {
            flow.close();
        }
    }

    /** Taps each text and returns the web pages opened, after the base URL's common part. */
    static List<String> pages(android.app.Activity screen, String... texts) {
        List<String> out = new ArrayList<>();
        for (String text : texts) {
            Me.tap(screen, text);
            String url = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url");
            out.add(url.replaceFirst("^https?://[^/]+/(A01/protect/new|ucsui/usercentermobile)/", ""));
        }
        return out;
    }

    static String states(List<CompoundButton> buttons) {
        List<Boolean> out = new ArrayList<>();
        for (CompoundButton b : buttons) out.add(b.isChecked());
        return out.toString();
    }
}
