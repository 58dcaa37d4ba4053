package app.storage;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.contact.dao.ConversationDao;
import app.push.util.MmkvUtils;
import app.storage.model.FeedItem;
import app.storage.model.NoteEntry;

import com.tencent.mmkv.MMKV;
import com.valrivel.lib_db.StaticDatabase;
import com.valrivel.lib_db.UxinDatabase;
import com.valrivel.lib_db.entity.MessageEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/**
 * Settings and user data kept in MMKV, and rows of both Room databases, are there
 * again after the app restarts.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageJobTest {

    @Test
    public void settingsUserDataAndRowsSurviveARestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MmkvUtils.initialize(app);
        MmkvHelper.putBoolean4("sp_first_use", false);
        MmkvHelper.putString("user_info", "{\"userName\":\"t01\"}");
        MmkvUtils.putLong("push_user_id", 42L);
        onWorker(() -> {
            ConversationDao conversations = DatabaseHelper.getDatabase().getConversationDao();
            conversations.insert(conversation("t01p02", "hi", 1000L), conversation("t01p03", "hello", 2000L));
            DatabaseHelper.getDatabase().messageDao().insertAll(Arrays.asList(message("m1", "1"), message("m2", "5")));
            NoteEntry event = new NoteEntry();
            event.setTitle("t01");
            event.setBody("open_home");
            DatabaseHelper.getStaticDatabase().getStaticEventDao().insert(event);
            return null;
        });

        restart(app);

        assertEquals(false, MmkvHelper.getBoolean("sp_first_use", true));
        assertEquals("{\"userName\":\"t01\"}", MmkvHelper.getString2("user_info", ""));
        assertEquals(42L, MmkvUtils.getLong("push_user_id", 0L));
        onWorker(() -> {
            assertEquals(Arrays.asList("hello", "hi"), Arrays.asList(DatabaseHelper.getDatabase().getConversationDao().getAll()
                    .stream().map(FeedItem::getBody).toArray()));
            // The same message fetched again after the restart is not stored twice.
            DatabaseHelper.getDatabase().messageDao().insertAll(Arrays.asList(message("m2", "5")));
            assertEquals(1, DatabaseHelper.getDatabase().messageDao().countUnreadByType(5));
            assertEquals("open_home", DatabaseHelper.getStaticDatabase().getStaticEventDao().queryAll().get(0).getBody());
            return null;
        });
    }

    /** A restarted process has no store or database open: each is read from its file again. */
    void restart(Application app) throws Exception {
        Field open = MMKV.class.getDeclaredField("instances");
        open.setAccessible(true);
        ((Map<?, ?>) open.get(null)).clear();
        closeDatabases();
        MmkvHelper.init(app);
        MmkvUtils.initialize(app);
    }

    @After
    public void after() {
        closeDatabases();
    }

    /** The databases are held in statics, which outlive a test's files. */
    static void closeDatabases() {
        if (UxinDatabase.INSTANCE != null) UxinDatabase.INSTANCE.close();
        DatabaseHelper.clearUxinDatabase();
        if (StaticDatabase.INSTANCE != null) StaticDatabase.INSTANCE.close();
        StaticDatabase.setInstance(null);
    }

    /** Room refuses queries on the main thread, as the app's own callers know. */
    static <T> T onWorker(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    static FeedItem conversation(String id, String body, long time) {
        FeedItem item = new FeedItem();
        item.setKey(id);
        item.setBody(body);
        item.setPublishedAt(time);
        return item;
    }

    static MessageEntity message(String id, String type) {
        MessageEntity message = new MessageEntity();
        message.setMsg_id(id);
        message.setMsg_type(type);
        message.setRead("0");
        message.setSend_at("2024-05-0" + id.charAt(1) + " 08:00:00");
        return message;
    }
}
