package com.renlavik.module_call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.call.constant.CallConstants;
import app.call.message.WsMessage;
import app.share.Wait;
import app.view.UserView;
import stubserver.StubServer;

/**
 * The call service the main screen starts for a family account keeps the call WebSocket:
 * it logs the parent in, opens the call screen for each call the server rings, passes the
 * requests other parts broadcast to the server, reconnects after the server goes away, and stops
 * on logout.
 */
@RunWith(RobolectricTestRunner.class)
public class CallServiceTest {
    private CallEnv env;

    @Before
    public void setUp() throws Exception {
        env = new CallEnv();
        env.startService();
    }

    @After
    public void tearDown() throws Exception {
        env.close();
    }

    @Test
    public void ringsOpenTheCallScreenAndRequestsReachTheServer() throws Exception {
        String first = env.ring("李小明", 0);
        Intent screen = CallEnv.nextCallScreen();
        assertEquals(first, screen.getStringExtra(CallConstants.GROUP_ID_KEY));
        assertEquals(CallEnv.PARENT, screen.getStringExtra(CallConstants.CALLED_ROLE));
        assertEquals("李小明", screen.getStringExtra("name"));
        assertEquals(0, screen.getIntExtra(CallConstants.CALLING_TYPE_KEY, -1));
        assertTrue((screen.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Wait.until(() -> CallConstants.userSig != null);

        String second = env.ring("李小明", 1);
        assertEquals(1, CallEnv.nextCallScreen().getIntExtra(CallConstants.CALLING_TYPE_KEY, -1));
        send("called_action", new JSONObject().fluentPut("action", "accept").fluentPut("group_id", second));
        Wait.until(() -> "1".equals(env.record(second).get("if_accept").getAsString()));

        // logout through the login service, as the settings screen does
        ((UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation()).logout(RuntimeEnvironment.getApplication());
        Wait.until(() -> env.record(second).get("called_hangup").getAsLong() != 0);
        assertTrue(shadowOf(env.service.get()).isStoppedBySelf());
    }

    @Test
    public void reconnectsAfterTheServerWentAwayAndRefusesRequestsMeanwhile() throws Exception {
        env.ring("李小明", 0);
        CallEnv.nextCallScreen();
        env.server.stop();
        Wait.until(() -> !env.service.get().socketClient.isOpen());

        send("called_action", new JSONObject().fluentPut("action", "accept"));
        Wait.toast("接听失败");

        StubServer again = new StubServer();
        again.start(env.port);
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            String[] group = new String[1];
            Wait.until(() -> (group[0] = again.ring(CallEnv.PARENT, CallEnv.CARD, "李小明", 0)) != null);
            assertEquals(group[0], CallEnv.nextCallScreen().getStringExtra(CallConstants.GROUP_ID_KEY));
        } finally {
            again.stop();
        }
    }

    private static void send(String type, JSONObject data) {
        WsMessage message = new WsMessage();
        message.setMsgType(type);
        message.setData(data);
        Intent request = new Intent("send_webSocket_request").setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("request", message.toString());
        RuntimeEnvironment.getApplication().sendBroadcast(request);
    }
}
