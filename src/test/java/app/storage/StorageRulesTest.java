package app.storage;

import static app.storage.StorageJobTest.conversation;
import static app.storage.StorageJobTest.message;
import static app.storage.StorageJobTest.onWorker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import app.contact.dao.MessageDao;
import app.contact.dao.StaticEventDao;
import app.push.util.MmkvUtils;
import app.storage.model.FeedItem;
import app.storage.model.NoteEntry;

import com.valrivel.lib_db.UxinDatabase;
import com.valrivel.lib_db.entity.MessageEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules the app's storage rests on: one database file per user, the message queries' filters
 * and order, static events deleted only once uploaded, and MMKV's two name forms on one store.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageRulesTest {

    @After
    public void after() {
        StorageJobTest.closeDatabases();
    }

    @Test
    public void eachUserHasTheRowsOfTheirOwnDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseHelper.clearUxinDatabase();
        UxinDatabase alice = UxinDatabase.getInstance(app, "uxin_databasealice.db");
        onWorker(() -> { alice.getConversationDao().insert(conversation("alice-bob", "hi bob", 1L)); return null; });

        // A new user's database opens only once the old one is let go, as logout does.
        DatabaseHelper.clearUxinDatabase();
        UxinDatabase bob = UxinDatabase.getInstance(app, "uxin_databasebob.db");
        assertSame(bob, DatabaseHelper.getDatabase());
        assertEquals(0, (int) onWorker(() -> bob.getConversationDao().getAll().size()));

        DatabaseHelper.clearUxinDatabase();
        UxinDatabase aliceAgain = UxinDatabase.getInstance(app, "uxin_databasealice.db");
        assertEquals("hi bob", onWorker(() -> aliceAgain.getConversationDao().getAll().get(0).getBody()));
        alice.close();
        bob.close();
    }

    @Test
    public void noticesAndMessageCentreCountAndReadApart() throws Exception {
        MessageDao dao = DatabaseHelper.getDatabase().messageDao();
        MessageEntity read = message("m4", "5");
        read.setRead("1");
        onWorker(() -> {
            dao.insertAll(Arrays.asList(message("m1", "1"), message("m2", "5"), message("m3", "12"), read));
            dao.markNonType1Read();
            // Fetched again, a message keeps its stored copy and read mark.
            dao.insertAll(Arrays.asList(message("m2", "5"), message("m5", "12")));
            return null;
        });
        assertEquals(1, (int) onWorker(dao::countAllUnread));
        assertEquals(1, (int) onWorker(() -> dao.countUnreadByType(1)));
        assertEquals(Arrays.asList("m5", "m4", "m3", "m2"), ids(dao.getMessages()));

        onWorker(() -> { dao.markNotifyRead(); return null; });
        assertEquals(0, (int) onWorker(() -> dao.countUnreadByType(1)));
        assertEquals(1, (int) onWorker(() -> dao.countUnreadByType(12)));
    }

    @Test
    public void staticEventsAreDeletedOnlyOnceUploaded() throws Exception {
        StaticEventDao dao = DatabaseHelper.getStaticDatabase().getStaticEventDao();
        onWorker(() -> {
            dao.insert(event("login"));
            dao.insert(event("open_home"));
            List<NoteEntry> uploading = dao.queryAll();
            dao.insert(event("open_me"));
            dao.delete(uploading);
            return null;
        });
        assertEquals(1, (int) onWorker(dao::count));
        assertEquals("open_me", onWorker(() -> dao.queryAll().get(0).getBody()));
    }

    @Test
    public void plainAndSuffixedMmkvNamesShareOneStore() {
        MmkvHelper.putString("user_privacy_version", "3");
        MmkvHelper.putBoolean4("user_privacy_allowed", true);
        assertEquals("3", MmkvHelper.getString2("user_privacy_version", null));
        assertEquals(true, MmkvHelper.getBoolean("user_privacy_allowed", false));
        MmkvHelper.remove("user_privacy_version");
        assertNull(MmkvHelper.getString2("user_privacy_version", null));

        MmkvUtils.initialize(RuntimeEnvironment.getApplication());
        MmkvUtils.putString("push_token", "abc");
        MmkvUtils.remove("push_token");
        MmkvUtils.commit();
        assertEquals("none", MmkvUtils.getString("push_token", "none"));
    }

    private static NoteEntry event(String key) {
        NoteEntry event = new NoteEntry();
        event.setTitle("t01");
        event.setBody(key);
        return event;
    }

    /** Room fills LiveData off the main thread and posts it back. */
    private static List<String> ids(LiveData<List<MessageEntity>> messages) throws InterruptedException {
        List<String> ids = new ArrayList<>();
        messages.observeForever(list -> list.forEach(m -> ids.add(m.getMsg_id())));
        for (int i = 0; i < 500 && ids.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ids;
    }
}
