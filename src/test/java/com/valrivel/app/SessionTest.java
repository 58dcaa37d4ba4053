package com.valrivel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.solrino.login.Flow;
import com.solrino.login.bean.LoginResultBean;
import com.solrino.login.ui.activity.LoginActivity;
import com.valrivel.app.ui.activity.ForceExitActivity;
import com.valrivel.app.ui.activity.GuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.login.privacy.PrivacyManager;
import app.push.protocol.PushConstants;
import app.router.RouterHelper;
import app.storage.MmkvHelper;
import app.util3.JsonUtils;
import app.view.UserView;
import lanvavan.core.AppStatusMonitor;

/**
 * The stored login's end and upkeep: the push's forced exit (code 19020702) and logout clear it
 * and lead back to the login; coming back to the foreground refreshes an expired token.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private Flow flow;

    @Before
    public void setUp() throws Exception {
        flow = new Flow();
        Flow.signIn("t_wang", "Teach1234");
    }

    @After
    public void tearDown() throws Exception {
        flow.close();
    }

    @Test
    public void forcedExitAndLogoutClearTheLogin() {
        Intent push = new Intent(PushConstants.ACTION_RECEIVE).setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("type", 19020702).putExtra("data", "您的账号已在其他设备登录");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        Intent exit = next();
        assertEquals(ForceExitActivity.class.getName(), exit.getComponent().getClassName());
        assertEquals("", MmkvHelper.getString2("user_info", ""));

        Activity tip = Robolectric.buildActivity(ForceExitActivity.class, exit).setup().get();
        assertTrue(ScreenText.of(tip.getWindow().getDecorView()).contains("您的账号已在其他设备登录"));
        tip.findViewById(R.id.btnOk).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("", MmkvHelper.getString2("sp_domain_detail", ""));

        // logout (settings): the stored login and the privacy consent go
        Flow.signIn("t_wang", "Teach1234");
        PrivacyManager.getInstance().setPrivacyAllowed(true);
        ((UserView) RouterHelper.getService("/router_module_login/service_login")).revokePrivacy(RuntimeEnvironment.getApplication());
        assertEquals("", MmkvHelper.getString2("user_info", ""));
        assertFalse(PrivacyManager.getInstance().isPrivacyAllowed());
    }

    @Test
    public void backInTheForegroundAnExpiredTokenIsRefreshed() {
        LoginResultBean fresh = JsonUtils.fromJson(MmkvHelper.getString2("user_info", ""), LoginResultBean.class);
        foreground();
        assertEquals(fresh.getAccess_token(), stored().getAccess_token());

        fresh.setCacheTime(System.currentTimeMillis() - 4 * 3600 * 1000L);
        MmkvHelper.putString4("user_info", JsonUtils.toJson(fresh));
        foreground();
        Flow.until(() -> !fresh.getAccess_token().equals(stored().getAccess_token()));
        assertNotEquals(fresh.getRefresh_token(), stored().getRefresh_token());
    }

    /** The app comes (back) to the foreground: a screen starts after none was. */
    private static void foreground() {
        AppStatusMonitor.getInstance().setForeground(false);
        Robolectric.buildActivity(GuideActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LoginResultBean stored() {
        return JsonUtils.fromJson(MmkvHelper.getString2("user_info", ""), LoginResultBean.class);
    }

    private static Intent next() {
        Intent[] next = new Intent[1];
        Flow.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
