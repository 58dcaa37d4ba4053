package com.solrino.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solrino.area.activity.SelectAreaActivity;
import com.solrino.login.Flow;
import com.valrivel.lib_base.bean.Domain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.storage.MmkvHelper;
import app.util3.JsonUtils;

/**
 * Area selection: province, city and county come from the server level by level; the
 * county, which has no areas under it, fetches its domain, which is kept for the login.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectAreaTest {
    private Flow flow;

    @Before
    public void setUp() throws Exception {
        flow = new Flow();
    }

    @After
    public void tearDown() throws Exception {
        flow.close();
    }

    @Test
    public void drillsDownToACountyAndKeepsItsDomain() {
        Activity screen = open();
        Flow.tap(screen, "东方省");
        Flow.tap(screen, "东方市");
        Flow.until(() -> Flow.find(screen.getWindow().getDecorView(), "西湖区") != null);
        // back to the provinces through the province tab, then another province down to its county
        Flow.tap(screen, "东方省");
        Flow.tap(screen, "南山省");
        Flow.tap(screen, "南山市");
        Flow.tap(screen, "青松县");
        Flow.until(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("account", shadowOf(screen).getResultIntent().getStringExtra("type"));
        Domain domain = JsonUtils.fromJson(MmkvHelper.getString2("sp_domain_detail_temporary", ""), Domain.class);
        assertTrue(domain.getPortal_url().startsWith("http://127.0.0.1:"));
        assertEquals("211", domain.getAreaId());
        assertEquals("200101", domain.getAreaCode());
        assertEquals("青松县", domain.getSelectedAreaName());
        assertEquals("p_li", domain.getLoginAccount());
    }

    @Test
    public void anUnreachableServerIsToldAndNothingIsKept() throws Exception {
        flow.server.stop();
        Activity screen = open();
        Flow.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals("", MmkvHelper.getString2("sp_domain_detail_temporary", ""));
    }

    private static Activity open() {
        Intent intent = new Intent().putExtra("type", "account").putExtra("account", "p_li");
        return Robolectric.buildActivity(SelectAreaActivity.class, intent).setup().get();
    }
}
