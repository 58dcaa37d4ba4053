package com.solrino.module_main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.solrino.chat.Session;
import com.valrivel.app.ScreenText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        session = new Session().as("p_li", "Parent1234");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = c.get();
        Session.until(() -> true);
        System.out.println("TEXT " + ScreenText.of(main.getWindow().getDecorView()));
        System.out.println("MENU " + main.binding.bottomNavigation.getMenu().size());
        c.pause().stop().destroy();
    }
}
