package com.valrivel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solrino.login.Flow;
import com.solrino.login.bean.LoginResultBean;
import com.solrino.login.ui.activity.LoginActivity;
import com.valrivel.app.ui.activity.GuideActivity;
import com.valrivel.app.ui.activity.LauncherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.storage.MmkvHelper;
import app.util3.JsonUtils;

/**
 * The launcher's routing once its checks have passed (the checks themselves stop this
 * build, see StartTest): guide on first use, login with nothing stored, main with a stored login,
 * whose expired token is refreshed first (login again when the server refuses).
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherRoutingTest {
    /** The main screen's stand-in route. */
    private static final String MAIN = android.app.Activity.class.getName();
    private Flow flow;

    @Before
    public void setUp() throws Exception {
        flow = new Flow();
        flow.standIn("/Main/MainActivity");
    }

    @After
    public void tearDown() throws Exception {
        flow.close();
    }

    @Test
    public void firstUseGuideThenLoginThenMain() {
        assertEquals(GuideActivity.class.getName(), route().getComponent().getClassName());
        MmkvHelper.putBoolean4("sp_first_use", false);
        assertEquals(LoginActivity.class.getName(), route().getComponent().getClassName());
        Flow.signIn("t_wang", "Teach1234");
        assertEquals(MAIN, route().getComponent().getClassName());
    }

    @Test
    public void anExpiredTokenIsRefreshedOrTheLoginAskedForAgain() {
        MmkvHelper.putBoolean4("sp_first_use", false);
        LoginResultBean login = Flow.signIn("p_li", "Parent1234");
        login.setCacheTime(System.currentTimeMillis() - 4 * 3600 * 1000L);
        MmkvHelper.putString4("user_info", JsonUtils.toJson(login));
        assertEquals(MAIN, route().getComponent().getClassName());
        LoginResultBean refreshed = JsonUtils.fromJson(MmkvHelper.getString2("user_info", ""), LoginResultBean.class);
        assertNotEquals(login.getAccess_token(), refreshed.getAccess_token());

        refreshed.setCacheTime(login.getCacheTime());
        // the refresh answered a new session and ended the old one: its refresh token is refused
        refreshed.setRefresh_token(login.getRefresh_token());
        MmkvHelper.putString4("user_info", JsonUtils.toJson(refreshed));
        assertEquals(LoginActivity.class.getName(), route().getComponent().getClassName());
    }

    /** Where a launcher, its checks passed, goes (the routing it shares with the privacy screen). */
    private static Intent route() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).create().start().get();
        LauncherActivity.startNavigation(launcher);
        Intent[] next = new Intent[1];
        Flow.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
