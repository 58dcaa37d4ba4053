package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.solrino.chat.Session;
import com.solrino.login.Flow;
import com.solrino.login.bean.LoginResultBean;
import com.solrino.login.ui.activity.LoginActivity;
import com.valrivel.app.ScreenText;
import com.valrivel.app.ui.activity.ForceExitActivity;
import com.valrivel.lanvavan.receiver.ConnectionReceiver;
import com.valrivel.lanvavan.receiver.HeartbeatReceiver;
import com.valrivel.lanvavan.receiver.ReplyReceiver;
import com.valrivel.lanvavan.service.KeepAliveService;
import com.valrivel.lanvavan.service.PushService;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.bus.event.ChatEvent;
import com.valrivel.lib_base.bus.event.MessageEvent;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import app.login.repository.AccountRepository;
import app.push.client.PushClient2;
import app.push.manager.PushManager;
import app.storage.DatabaseHelper;
import app.util3.PrefsUtils;
import app.push.util.PushSwitch;
import push.user.impl.ConnectionApiImpl;
import push.user.impl.HeartbeatApiImpl;
import push.user.impl.ReplyApiImpl;
import push.user.impl.UserManager;

/**
 * The push jobs, from main opening after a sign-in on a fresh start or with a stored login
 * (PushManager.startPush) to logout.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest extends PushRig {

    @Test
    public void aSignInOnAFreshStartConnectsAtOnceGetsPushesAndFollowsTheNetwork() throws Exception {
        // a fresh start: the login page is the first screen in the foreground; push starts with nobody signed in
        PrefsUtils.getInstance().putBoolean("user_privacy_allowed", true);
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        run();
        page.binding.editTextAccount.setText("p_li");
        page.binding.editTextPassword.setText("Parent1234");
        page.binding.checkBoxAgreement.setChecked(true);
        Flow.tap(page, "登录");
        Flow.tap(page, "李小红");
        // the main screen the login opens starts push for the account
        Flow.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Session.follow();
        String device = online();
        assertEquals("online", server.pushStatus(device).get("state").getAsString());
        assertEquals("p_li", server.pushStatus(device).get("account").getAsString());
        // the server's config: heartbeat every 10 s in the foreground
        assertEquals(10000L, HeartbeatApiImpl.getInstance().getHeartbeatInterval());

        // a notice the server pushes is stored (then told) and acknowledged
        List<Integer> told = new ArrayList<>();
        LiveBus.get(MessageEvent.class).observeForever(e -> told.add(e.getMessageType()));
        server.pushMessage("p_li", "1", "通知", "明天放假");
        assertTrue(until(() -> server.pendingPushes("p_li") == 0 && told.equals(List.of(1))));
        assertEquals(1, (int) Session.off(() -> DatabaseHelper.getDatabase().messageDao().countUnreadByType(1)));

        // the network goes, and the connection with it; it comes back: the client connects again
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ((ConnectionApiImpl) ConnectionApiImpl.getInstance()).lastConnectTime = 0;
        PushClient2 lost = socket();
        lost.closeConnection(1006, "lost");
        assertTrue(until(() -> ConnectionApiImpl.getInstance().getRetryCount() == 22));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        run();
        shadowOf(cm).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(until(() -> socket() != lost && socket() != null && socket().isOpen()
                && Collections.frequency(server.pushLog("p_li"), "login") == 2));
        Session.closeScreens();
    }

    @Test
    public void heartbeatKeepsTheConnectionAndALostOneReconnectsBackingOffToFiveMinutes() throws Exception {
        Flow.signIn("p_li", "Parent1234");
        online();
        PushClient2 first = socket();
        // 20 s on, the heartbeat alarm sends a ping; the server's pong cancels the reply alarm
        first.setLastActiveTime(System.currentTimeMillis() - 20000);
        fire(alarm(HeartbeatReceiver.class).operation);
        assertTrue(until(() -> server.pushLog("p_li").contains("ping") && alarm(ReplyReceiver.class) == null));
        assertTrue(ReplyApiImpl.getInstance().isCancelled());
        assertTrue(first.isOpen());

        // the connection is lost, over 3 s after it opened: the client reconnects and logs in again
        ((ConnectionApiImpl) ConnectionApiImpl.getInstance()).lastConnectTime = 0;
        first.closeConnection(1006, "lost");
        assertTrue(until(() -> socket() != first && socket().isOpen()
                && Collections.frequency(server.pushLog("p_li"), "login") == 2
                && ((ConnectionApiImpl) ConnectionApiImpl.getInstance()).connectThread == null));

        // the server is gone: every failed try waits longer, 5 s, then 10 s, then 5 min
        ((ConnectionApiImpl) ConnectionApiImpl.getInstance()).lastConnectTime = 0;
        server.stop();
        List<Long> waits = new ArrayList<>();
        while (waits.size() < 25) {
            assertTrue(until(() -> ((ConnectionApiImpl) ConnectionApiImpl.getInstance()).connectThread == null
                    && alarm(ConnectionReceiver.class) != null));
            ShadowAlarmManager.ScheduledAlarm retry = alarm(ConnectionReceiver.class);
            waits.add(retry.interval);
            if (retry.interval == 300000L) {
                break;
            }
            fire(retry.operation);
        }
        assertEquals(5000L, (long) waits.get(0));
        assertEquals(10, Collections.frequency(waits, 10000L));
        assertEquals(300000L, (long) waits.get(waits.size() - 1));
    }

    @Test
    public void pushedChatNoticeAndUserInfoChangeAreHandledAndAcknowledged() throws Exception {
        Flow.signIn("p_li", "Parent1234");
        online();
        List<Object> events = new ArrayList<>();
        LiveBus.get(ChatEvent.class).observeForever(events::add);
        LiveBus.get(MessageEvent.class).observeForever(e -> events.add(e.getMessageType()));

        // a teacher's chat message: the chat syncs (stored, then ChatEvent)
        JsonObject chat = new JsonObject();
        chat.addProperty("user_account", "t_wang");
        chat.addProperty("receiver_account", "p_li");
        chat.addProperty("text", "{\"type\":1,\"content\":\"您好\"}");
        post("/uxinapi/v1.0/handler/send_single_chat", chat);
        assertTrue(until(() -> events.size() == 1 && server.pendingPushes("p_li") == 0));
        assertTrue(events.get(0) instanceof ChatEvent);

        // two notices, one after the other: each is stored and shown
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (String notice : new String[]{"明天放假", "周五开家长会"}) {
            server.pushMessage("p_li", "1", "通知", notice);
            assertTrue(until(() -> server.pendingPushes("p_li") == 0 && shadowOf(nm).getAllNotifications().size() == 1
                    && notice.equals(shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText())));
        }
        assertEquals(List.of(1, 1), events.subList(1, 3));
        assertEquals("收到1条通知提醒消息，快去看看吧~", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle());
        assertEquals(2, (int) Executors.newSingleThreadExecutor().submit(
                () -> DatabaseHelper.getDatabase().messageDao().countUnreadByType(1)).get());

        // the user's info changed after this login: reloaded; a change older than the login: not
        server.pushMessage("p_li", "13", "资料变更", "资料已更新:20991231235959");
        assertTrue(until(() -> events.size() == 4 && server.pendingPushes("p_li") == 0));
        assertEquals(13, events.get(3));
        server.pushMessage("p_li", "13", "资料变更", "资料已更新:20000101000000");
        assertTrue(until(() -> server.pendingPushes("p_li") == 0));

        // a kind of message the app does not know is left alone, unacknowledged
        JsonObject unknown = new JsonObject();
        unknown.addProperty("msg_type", "99");
        unknown.addProperty("msg_id", "x1");
        server.push("p_li", "notify", unknown);
        settle();
        assertEquals(4, events.size());
        assertEquals(1, server.pendingPushes("p_li"));
    }

    @Test
    public void sessionErrorsReconnectLaterAndAccountErrorsForceTheExitAndStopPush() throws Exception {
        // an expired token: the session is refreshed and the client reconnects in 5 minutes
        server.setTokenSeconds(-1);
        Flow.signIn("p_li", "Parent1234");
        PushManager.getInstance().startPush(app, false);
        assertTrue(until(() -> alarm(ConnectionReceiver.class) != null && alarm(ConnectionReceiver.class).interval == 300000L));
        assertTrue(ConnectionApiImpl.getInstance().getRetryCount() >= 21);
        assertNull(alarm(HeartbeatReceiver.class));
        assertNotNull(UserManager.getInstance().getUser(app));
        assertNull(shadowOf(app).peekNextStartedActivity());
        // logout through the login service: push stops and the login page opens
        login().logout(app);
        run();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // another device logs in with the account: this one is told so, exits and stops push
        server.setTokenSeconds(7200);
        ((ConnectionApiImpl) ConnectionApiImpl.getInstance()).lastConnectTime = 0;
        String token = Flow.signIn("p_li", "Parent1234").getAccess_token();
        online();
        PushClient2 mine = socket();
        otherDevice(token);
        assertTrue(until(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent exit = shadowOf(app).getNextStartedActivity();
        assertEquals(ForceExitActivity.class.getName(), exit.getComponent().getClassName());
        assertNull(login().getCacheUserInfo());
        assertTrue(until(() -> !services.containsKey(PushService.class.getName())));
        assertNull(UserManager.getInstance().getUser(app));
        assertTrue(until(() -> !mine.isOpen()));
        // the forced-exit screen tells why
        ActivityController<ForceExitActivity> shown = Robolectric.buildActivity(ForceExitActivity.class, exit).setup();
        assertTrue(ScreenText.of(shown.get().getWindow().getDecorView()).contains("您的账号已在其他设备登录"));
        shown.pause().stop().destroy();

        // a token the server does not know: the login failure is told the same way
        ((ConnectionApiImpl) ConnectionApiImpl.getInstance()).lastConnectTime = 0;
        LoginResultBean stale = Flow.signIn("p_li", "Parent1234");
        stale.setAccess_token("not-a-token");
        AccountRepository.getInstance().saveLoginResult(stale);
        PushManager.getInstance().startPush(app, false);
        assertTrue(until(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals("登录失败，请重新登录", shadowOf(app).getNextStartedActivity().getStringExtra("tip"));
    }

    @Test
    public void bootRestartsPushAndForegroundOrBackgroundIsReported() throws Exception {
        // a boot with nobody signed in starts nothing
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        run();
        assertFalse(services.containsKey(PushService.class.getName()));

        Flow.signIn("p_li", "Parent1234");
        String device = online();
        processEnds();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(until(() -> Collections.frequency(server.pushLog("p_li"), "login") == 2 && socket() != null && socket().isOpen()));

        // the app's screen comes up, then goes to the background: the state is reported
        int reports = Collections.frequency(server.pushLog("p_li"), "report");
        ActivityController<ForceExitActivity> screen = Robolectric.buildActivity(ForceExitActivity.class).setup();
        assertTrue(until(() -> Collections.frequency(server.pushLog("p_li"), "report") > reports));
        assertTrue(PushSwitch.getInstance().isEnabled());
        screen.stop();
        assertTrue(until(() -> "offline".equals(server.pushStatus(device).get("state").getAsString())));
        assertFalse(PushSwitch.getInstance().isEnabled());
        assertEquals(300000L, HeartbeatApiImpl.getInstance().getHeartbeatInterval());
        screen.start();
        assertTrue(until(() -> "online".equals(server.pushStatus(device).get("state").getAsString())));
        screen.stop().destroy();
    }

    @Test
    public void logoutStopsPush() throws Exception {
        // logging out with push never started does no harm
        login().logout(app);
        run();

        // main opens without a chosen area: nothing starts
        Flow.signIn("p_li", "Parent1234");
        area().clear();
        PushManager.getInstance().startPush(app, false);
        run();
        assertFalse(services.containsKey(PushService.class.getName()));
        restoreDomain();
        online();
        PushClient2 mine = socket();
        // logout through the login service: it clears its user, then stops push
        login().logout(app);
        assertTrue(until(() -> !services.containsKey(PushService.class.getName())
                && !services.containsKey(KeepAliveService.class.getName())));
        assertNull(UserManager.getInstance().getUser(app));
        assertTrue(until(() -> !mine.isOpen() && socket() == null));
        assertNull(alarm(ConnectionReceiver.class));
    }

    private void otherDevice(String token) throws Exception {
        WebSocketClient other = new WebSocketClient(new URI(url.replace("http", "ws") + PushManager.LISTEN_PATH)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                send("{\"type\":\"login\",\"value\":{\"user_account\":\"p_li\",\"device_id\":\"other\",\"device_jwt\":\""
                        + token + "\",\"device_type\":\"2\",\"client_login_time\":\"\"}}");
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        assertTrue(other.connectBlocking());
    }
}
