package com.renlavik.module_call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renlavik.module_call.receiver.EMUIHmsMessageServiceImpl;
import com.renlavik.module_call.receiver.MIUIMessageReceiverImpl;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import app.call.constant.CallConstants;
import app.share.Wait;
import app.storage.MmkvHelper;
import stubserver.ServerData;

/**
 * The push vendors' receivers keep a new token (push_reg_id), which the call service
 * hands the server at login; a call to a parent whose phone is offline comes as a push, and
 * tapping its notification opens the main screen, whose call service (started as MainActivity
 * starts it) asks the server and opens the call.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    private CallEnv env;

    @Before
    public void setUp() throws Exception {
        env = new CallEnv();
        env.flow.standIn("/Main/MainActivity");
    }

    @After
    public void tearDown() throws Exception {
        env.close();
    }

    @Test
    public void vendorsKeepTheirTokens() {
        EMUIHmsMessageServiceImpl hms = Robolectric.buildService(EMUIHmsMessageServiceImpl.class).create().get();
        hms.onNewToken("hw-token-1");
        hms.onNewToken("");
        assertEquals("hw-token-1", MmkvHelper.getString("push_reg_id", ""));

        MIUIMessageReceiverImpl mi = new MIUIMessageReceiverImpl();
        mi.onReceiveRegisterResult(RuntimeEnvironment.getApplication(), register(70000001L, "mi-bad"));
        assertEquals("hw-token-1", MmkvHelper.getString("push_reg_id", ""));
        mi.onReceiveRegisterResult(RuntimeEnvironment.getApplication(), register(0L, "mi-reg-1"));
        assertEquals("mi-reg-1", MmkvHelper.getString("push_reg_id", ""));
    }

    @Test
    public void tappingACallNotificationOpensTheCall() throws Exception {
        MIUIMessageReceiverImpl mi = new MIUIMessageReceiverImpl();
        mi.onReceiveRegisterResult(RuntimeEnvironment.getApplication(), register(0L, "mi-reg-1"));
        env.startService();
        env.ring("李小明", 1);
        CallEnv.nextCallScreen();
        env.service.destroy();
        env.service = null;

        Wait.until(() -> env.server.ring(CallEnv.PARENT, CallEnv.CARD, "李小明", 0) != null && ServerData.arr(env.server, "callPushes").size() > 0);
        JsonObject push = ServerData.arr(env.server, "callPushes").get(0).getAsJsonObject();
        String group = JsonParser.parseString(push.get("intent_uri").getAsString()).getAsJsonObject().get("group_id").getAsString();
        assertEquals("mi-reg-1", push.get("registration_id").getAsString());
        MiPushMessage message = new MiPushMessage();
        ReflectionHelpers.setField(message, "extra", Map.of("intent_uri", push.get("intent_uri").getAsString()));
        mi.onNotificationMessageClicked(RuntimeEnvironment.getApplication(), message);
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CallEnv.PARENT, main.getStringExtra(CallConstants.CALLED_ROLE));
        assertEquals("bypush", main.getStringExtra(CallConstants.REASON_KEY));

        env.startService();
        Intent screen = CallEnv.nextCallScreen();
        assertEquals(group, screen.getStringExtra(CallConstants.GROUP_ID_KEY));
        assertEquals("李小明", screen.getStringExtra("name"));
        assertEquals(0, screen.getIntExtra(CallConstants.CALLING_TYPE_KEY, -1));
    }

    private static MiPushCommandMessage register(long resultCode, String regId) {
        MiPushCommandMessage message = new MiPushCommandMessage();
        ReflectionHelpers.setField(message, "command", "register");
        ReflectionHelpers.setField(message, "commandArguments", List.of(regId));
        ReflectionHelpers.setField(message, "resultCode", resultCode);
        return message;
    }
}
