package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solrino.login.Flow;
import com.valrivel.lanvavan.receiver.ConnectionReceiver;
import com.valrivel.lanvavan.receiver.HeartbeatReceiver;
import com.valrivel.lanvavan.receiver.ReplyReceiver;
import com.valrivel.lanvavan.service.PushService;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.global.SPKeyGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.push.client.PushClient2;
import app.push.manager.PushManager;
import app.storage.MmkvHelper;
import app.util3.JsonUtils;
import push.user.impl.ConnectionApiImpl;
import push.user.impl.ReplyApiImpl;
import push.user.impl.UserManager;

/**
 * The rules the push jobs rest on: reconnecting when the network returns or a ping goes
 * unanswered, the push address, and the error codes the client leaves alone.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRulesTest extends PushRig {

    private int logins() {
        return Collections.frequency(server.pushLog("p_li"), "login");
    }

    @Test
    public void aNetworkBackWithinTwentySecondsReconnectsAtOnce() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        Flow.signIn("p_li", "Parent1234");
        // main opens with no network: the client waits 5 minutes
        shadowOf(cm).setActiveNetworkInfo(null);
        restartPushOffline();
        assertEquals(300000L, alarm(ConnectionReceiver.class).interval);

        // the network comes back: the connectivity change connects at once
        shadowOf(cm).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(until(() -> logins() == 1 && socket() != null && socket().isOpen()));
    }

    private void restartPushOffline() throws Exception {
        PushManager.getInstance().startPush(app, false);
        assertTrue(until(() -> ConnectionApiImpl.getInstance().getRetryCount() == 22));
        // the system tells the new receiver how the network is: none
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        run();
    }

    @Test
    public void aPingLeftUnansweredReconnects() throws Exception {
        Flow.signIn("p_li", "Parent1234");
        online();
        PushClient2 first = socket();
        // the ping was lost: the reply alarm is armed and nothing cancels it
        ReplyApiImpl.getInstance().sendReplyBroadcast(app, 10000L);
        fire(alarm(ReplyReceiver.class).operation);
        assertEquals(5000L, alarm(ConnectionReceiver.class).interval);
        assertNull(alarm(HeartbeatReceiver.class));
        ((ConnectionApiImpl) ConnectionApiImpl.getInstance()).lastConnectTime = 0;
        fire(alarm(ConnectionReceiver.class).operation);
        assertTrue(until(() -> logins() == 2 && socket() != first && socket().isOpen()));
    }

    @Test
    public void thePushAddressFallsBackToThePortalAndErrorsTheClientOnlyLogsChangeNothing() throws Exception {
        // the area gave no push address: the portal's, as ws
        Flow.signIn("p_li", "Parent1234");
        Domain domain = area().getDomain();
        domain.setLp_url("");
        MmkvHelper.putString4(SPKeyGlobal.SP_DOMAIN_DETAIL, JsonUtils.toJson(domain));
        online();
        assertTrue(UserManager.getInstance().getUser(app).getTitle().startsWith(url.replace("http", "ws")));

        // codes the client does not act on, and an item without its message
        socket().onMessage("{\"type\":\"error\",\"value\":[{\"code\":\"A120004\",\"message\":\"x\"},"
                + "{\"code\":\"A121001\"},{\"code\":\"A121002\",\"message\":\"y\"}]}");
        settle();
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertNotNull(UserManager.getInstance().getUser(app));
        assertTrue(services.containsKey(PushService.class.getName()));
        assertTrue(socket().isOpen());
    }
}
