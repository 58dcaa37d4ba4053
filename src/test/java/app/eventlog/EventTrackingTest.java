package app.eventlog;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.contact.dao.StaticEventDao;
import app.network.NetworkManager;
import app.share.SignedIn;
import app.share.Wait;
import app.storage.DatabaseHelper;
import stubserver.ServerData;
import stubserver.StubServer;

/**
 * Screens' events are stored in the event database; fewer than a batch (100) stay there
 * until the check the main screen runs, which uploads them all; a failed upload keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class EventTrackingTest {

    @Test
    public void eventsAreStoredThenUploadedAndKeptWhenTheUploadFails() throws Exception {
        StubServer server = new StubServer();
        String url = "http://127.0.0.1:" + server.start(0);
        SignedIn.as(url, "st_li1", "Study1234");
        StaticEventDao dao = DatabaseHelper.getStaticDatabase().getStaticEventDao();
        try {
            StaticEventHelper.saveEvent("e_launch", null);
            StaticEventHelper.saveEvent("e_clear_cache", "{\"size\":\"2M\"}");
            Wait.until(() -> count(dao) == 2 && StaticEventHelper.pendingTask == null);

            // The area's portal does not answer: the rows stay for the next check.
            NetworkManager.registerDomain("portal_url", "http://127.0.0.1:1");
            StaticEventHelper.scheduleEventCheck();
            Wait.until(() -> StaticEventHelper.pendingTask == null);
            Thread.sleep(500);
            assertEquals(2, count(dao));

            NetworkManager.registerDomain("portal_url", url);
            StaticEventHelper.scheduleEventCheck();
            Wait.until(() -> count(dao) == 0);
            JsonObject batch = ServerData.arr(server, "events").get(0).getAsJsonObject();
            assertEquals("app", batch.get("ct").getAsString());
            JsonArray events = batch.getAsJsonArray("events");
            assertEquals(2, events.size());
            // Each save runs on its own thread, so the two may be stored in either order.
            Map<String, String> byEvent = new HashMap<>();
            for (JsonElement e : events) {
                assertEquals("st_li1", e.getAsJsonObject().get("uid").getAsString());
                byEvent.put(e.getAsJsonObject().get("eid").getAsString(), e.getAsJsonObject().get("ex").getAsString());
            }
            assertEquals("", byEvent.get("e_launch"));
            assertEquals("{\"size\":\"2M\"}", byEvent.get("e_clear_cache"));
        } finally {
            SignedIn.out();
            server.stop();
        }
    }

    private static int count(StaticEventDao dao) {
        try {
            return Wait.off(dao::count);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
