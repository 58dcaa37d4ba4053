package com.solrino.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solrino.login.bean.LoginResultBean;
import com.solrino.login.ui.activity.LoginActivity;
import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.storage.MmkvHelper;
import app.util3.JsonUtils;
import app.util3.PrefsUtils;

/**
 * Account login on the login page the launcher opens once privacy is agreed: the family
 * app looks the account's area up, lets the user choose among its children and logs in as the
 * chosen one; the teacher app logs in directly. Success stores the login and opens the main
 * screen; the server's refusal is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Flow flow;

    @Before
    public void setUp() throws Exception {
        flow = new Flow();
        flow.standIn("/Main/MainActivity");
        PrefsUtils.getInstance().putBoolean("user_privacy_allowed", true);
    }

    @After
    public void tearDown() throws Exception {
        AppConfig.getInstance().config(new BaseApplication.ReleaseConfig(RuntimeEnvironment.getApplication()));
        flow.close();
    }

    @Test
    public void familyAccountChoosesAChildAndLogsIn() {
        LoginActivity page = open("p_li", "Parent1234");
        Flow.tap(page, "登录");
        Flow.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(page.getString(R.string.login_privace_not_agree_hint), ShadowToast.getTextOfLatestToast());

        page.binding.checkBoxAgreement.setChecked(true);
        Flow.tap(page, "登录");
        Flow.tap(page, "李小红");
        Intent main = started();
        assertTrue(main.getBooleanExtra("isFromLoginActivity", false));
        assertTrue(page.isFinishing());
        LoginResultBean login = JsonUtils.fromJson(MmkvHelper.getString2("user_info", ""), LoginResultBean.class);
        assertEquals("p_li", login.getUserName());
        assertEquals("st_li2", login.getBizUserName());
        assertEquals(flow.url, JsonUtils.fromJson(MmkvHelper.getString2("sp_domain_detail", ""), Domain.class).getPortal_url());
        assertEquals("p_li", MmkvHelper.getString2("user_account", ""));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity page = open("p_li", "wrong");
        page.binding.checkBoxAgreement.setChecked(true);
        Flow.tap(page, "登录");
        Flow.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", MmkvHelper.getString2("user_info", ""));
    }

    @Test
    public void teacherAppLogsInDirectlyOrShowsTheRefusal() {
        AppConfig.getInstance().config(new BaseApplication.ReleaseConfig(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean isTeacherApp() {
                return true;
            }
        });
        LoginActivity page = open("t_wang", "Teach1234x");
        page.binding.checkBoxAgreement.setChecked(true);
        Flow.tap(page, "登录");
        Flow.until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        page.binding.editTextPassword.setText("Teach1234");
        Flow.tap(page, "登录");
        started();
        assertEquals("t_wang", JsonUtils.fromJson(MmkvHelper.getString2("user_info", ""), LoginResultBean.class).getBizUserName());
    }

    /** The login page with account and password typed. */
    static LoginActivity open(String account, String password) {
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        page.binding.editTextAccount.setText(account);
        page.binding.editTextPassword.setText(password);
        return page;
    }

    /** The next activity the app starts, once it has. */
    static Intent started() {
        Intent[] next = new Intent[1];
        Flow.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
