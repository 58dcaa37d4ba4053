package com.solrino.module_web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.solrino.module_web.base.BaseWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.UserInfoHelper;

/**
 * The web fragment the home and homework tabs embed, given the tab's page address: the
 * page, its calls into the app, the tab shown and hidden, the error view and retry; no address.
 */
@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {

    @Test
    public void tabPage() throws Exception {
        Web web = new Web("p_li", "st_li2", "Parent1234");
        try {
            FragmentActivity tabs = tab(web.url + "/h5/page.html");
            BaseWebFragment page = (BaseWebFragment) tabs.getSupportFragmentManager().getFragments().get(0);
            assertEquals(web.url + "/h5/page.html", Web.page(tabs).getLastLoadedUrl());
            Web.load(tabs, web.url + "/h5/page.html", "作业");
            assertEquals(View.GONE, tabs.findViewById(R.id.center_progress).getVisibility());

            Web.call(tabs, "getLoginInfo", "{}");
            assertTrue(Web.js(tabs).startsWith("javascript:onUxLoginInfo(") && Web.js(tabs).contains(UserInfoHelper.getAccessToken()));

            // The page hears the tab hidden and shown once it listens for it.
            Web.call(tabs, "bindNativeEvent", "{\"events\":\"page_pause,page_resume\"}");
            tabs.getSupportFragmentManager().beginTransaction().hide(page).commitNow();
            assertEquals("javascript:onUxNativeMessage(\"page_pause\",\"\")", Web.js(tabs));
            tabs.getSupportFragmentManager().beginTransaction().show(page).commitNow();
            assertEquals("javascript:onUxNativeMessage(\"page_resume\",\"\")", Web.js(tabs));

            Web.fail(tabs, web.url + "/h5/page.html");
            View error = tabs.findViewById(R.id.webview_error_layout);
            assertEquals(View.VISIBLE, error.getVisibility());
            error.performClick();
            assertEquals(View.GONE, error.getVisibility());
            assertEquals(1, Web.page(tabs).getReloadInvocations());

            // A tab without an address loads nothing and shows no spinner.
            FragmentActivity empty = tab("");
            assertNull(Web.page(empty).getLastLoadedUrl());
            assertEquals(View.GONE, empty.findViewById(R.id.center_progress).getVisibility());
        } finally {
            web.close();
        }
    }

    private static FragmentActivity tab(String url) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseWebFragment page = new BaseWebFragment();
        page.setUrl(url);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        Web.idle();
        return host;
    }
}
