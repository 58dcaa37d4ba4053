package com.solrino.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.Spanned;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;

import com.scanner.qrcode.builder.QrScannerBuilder;
import com.solrino.area.activity.SelectAreaActivity;
import com.solrino.login.bean.LoginResultBean;
import com.solrino.login.ui.activity.LoginActivity;
import com.valrivel.lib_widget.NoUnderLineSpan;
import com.valrivel.lib_base.bus.LiveBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.storage.MmkvHelper;
import app.util3.JsonUtils;

/**
 * The login page's other ways in and out: its links and hotline, WeChat sign-in and QR
 * register, re-login through area selection after a session error, and auto-login from a page's
 * bridge call.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPageTest {
    private Flow flow;

    @Before
    public void setUp() throws Exception {
        flow = new Flow();
        flow.standIn("/Web/common");
        flow.standIn("/Main/MainActivity");
        app.util3.PrefsUtils.getInstance().putBoolean("user_privacy_allowed", true);
    }

    @After
    public void tearDown() throws Exception {
        flow.close();
    }

    @Test
    public void linksOpenTheirPagesAndTheHotlineDials() {
        LoginActivity page = LoginTest.open("", "");
        Flow.tap(page, "立即注册");
        assertEquals(flow.url + "/ucsui/usercentermobilecn/parentManagement/studentParentRegistration", LoginTest.started().getStringExtra("url"));
        Flow.tap(page, "更换手机号");
        assertEquals(flow.url + "/ucsui/usercentermobilecn/changeMPNumps", LoginTest.started().getStringExtra("url"));
        Flow.tap(page, "在线客服");
        assertEquals("在线客服", LoginTest.started().getStringExtra("title"));
        // each title of the privacy hint, the adjacent ones too, opens its terms
        TextView hint = page.binding.textViewPrivateContent;
        NoUnderLineSpan[] terms = ((Spanned) hint.getText()).getSpans(0, hint.length(), NoUnderLineSpan.class);
        assertEquals(3, terms.length);
        terms[1].onClick(hint);
        assertEquals("用户服务协议", LoginTest.started().getStringExtra("title"));

        // the call permission's explanation, declined: no call
        Flow.tap(page, "客服热线");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Flow.tap(page, "客服热线");
        Intent call = LoginTest.started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void weChatSignInFailsQuietlyAndScannedRegisterCodesOpen() {
        LoginActivity page = LoginTest.open("", "");
        Flow.tap(page, "微信登录");
        toast(page.getString(R.string.login_privace_not_agree_hint));
        page.binding.checkBoxAgreement.setChecked(true);
        Flow.tap(page, "微信登录");
        // the sign-in stand-in answers that WeChat is not there: nothing more happens
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Flow.tap(page, "班级二维码注册");
        assertTrue(QrScannerBuilder.deliverResult("abc"));
        toast("二维码无效");
        Flow.tap(page, "班级二维码注册");
        QrScannerBuilder.deliverResult(flow.url + "/ucsui/register?classId=c11");
        assertEquals(flow.url + "/ucsui/register?classId=c11", LoginTest.started().getStringExtra("url"));
    }

    @Test
    public void sessionErrorGoesThroughAreaSelectionBackToLogin() {
        LoginActivity page = LoginTest.open("p_sun", "Parent1234");
        page.binding.checkBoxAgreement.setChecked(true);
        Flow.tap(page, "登录");
        Intent select = LoginTest.started();
        assertEquals(SelectAreaActivity.class.getName(), select.getComponent().getClassName());
        assertEquals("p_sun", select.getStringExtra("account"));

        Activity area = Robolectric.buildActivity(SelectAreaActivity.class, select).setup().get();
        Flow.tap(area, "东方省");
        Flow.tap(area, "东方市");
        Flow.tap(area, "东湖区");
        Flow.until(area::isFinishing);
        shadowOf(page).receiveResult(select, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertTrue(LoginTest.started().getBooleanExtra("isFromLoginActivity", false));
        assertEquals("p_sun", JsonUtils.fromJson(MmkvHelper.getString2("user_info", ""), LoginResultBean.class).getUserName());
        assertEquals("", MmkvHelper.getString2("sp_domain_detail_temporary", ""));
    }

    @Test
    public void autoLoginFromAPageLogsIn() {
        LoginActivity page = LoginTest.open("", "");
        LiveBus.get("lb_key_auto_login", String.class).post("{\"areaId\":\"100101\",\"userName\":\"t_wang\"}");
        toast("缺少用户信息");
        LiveBus.get("lb_key_auto_login", String.class).post("{\"areaId\":\"100101\",\"userName\":\"t_wang\",\"pwd\":\"Teach1234\"}");
        assertTrue(LoginTest.started().getBooleanExtra("isFromLoginActivity", false));
        assertEquals("t_wang", JsonUtils.fromJson(MmkvHelper.getString2("user_info", ""), LoginResultBean.class).getUserName());
        Flow.until(page::isFinishing);
    }

    private static void toast(String text) {
        Flow.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
