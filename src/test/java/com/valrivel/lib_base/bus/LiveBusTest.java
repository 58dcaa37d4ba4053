package com.valrivel.lib_base.bus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valrivel.lib_base.bus.event.MessageEvent;
import com.valrivel.lib_base.global.LiveBusKeyGlobal;
import com.valrivel.tools.help.ui.NetworkCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * LiveBus delivers keyed events (by string key and by event class) to a resumed page.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveBusTest {

    @Test
    public void keyedEventsReachTheResumedPageOnly() {
        ActivityController<NetworkCheckActivity> controller = Robolectric.buildActivity(NetworkCheckActivity.class).setup();
        NetworkCheckActivity page = controller.get();
        List<String> codes = new ArrayList<>();
        List<Integer> types = new ArrayList<>();
        LiveBus.get(LiveBusKeyGlobal.LB_KEY_PLATFORM_CODE, String.class).observe(page, codes::add);
        LiveBus.get(MessageEvent.class).observe(page, event -> types.add(event.getMessageType()));

        LiveBus.get(LiveBusKeyGlobal.LB_KEY_PLATFORM_CODE, String.class).post("p1");
        LiveBus.get(LiveBusKeyGlobal.LB_KEY_PLATFORM_CODE, String.class).post("p2");
        // An event under another key is not this observer's (a harmless slip of the key).
        LiveBus.get(LiveBusKeyGlobal.LB_KEY_VERSION_INFO, String.class).post("v9");
        for (int type : new int[]{1, 13}) {
            MessageEvent event = new MessageEvent();
            event.setMessageType(type);
            LiveBus.get(MessageEvent.class).post(event);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("p1", "p2"), codes);
        assertEquals(Arrays.asList(1, 13), types);

        // Once the page is gone its observers are removed.
        controller.pause().stop().destroy();
        LiveBus.get(LiveBusKeyGlobal.LB_KEY_PLATFORM_CODE, String.class).post("p3");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("p1", "p2"), codes);
    }
}
