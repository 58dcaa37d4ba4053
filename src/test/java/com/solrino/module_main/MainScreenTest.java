package com.solrino.module_main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solrino.chat.Session;
import com.valrivel.app.ScreenText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Session session;

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void tabs() throws Exception {
        session = new Session().as("p_zhou", "Guest1234");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("isFromLoginActivity", true)).setup();
        MainActivity main = c.get();
        for (int i = 0; i < 30; i++) Session.until(() -> true);
        System.out.println("DETAIL " + app.storage.MmkvHelper.getString2("user_detail_info", "") + " guest=" + app.config.cache.GuestModeHelper.getInstance().isGuest());
        Session.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        System.out.println("TEXT " + ScreenText.of(main.getWindow().getDecorView()));
        android.app.Activity guest = Session.follow();
        Session.until(() -> ScreenText.of(guest.getWindow().getDecorView()).size() > 2);
        System.out.println("GUEST " + ScreenText.of(guest.getWindow().getDecorView()));
        c.pause().stop().destroy();
    }
}
