package stubserver;

import com.google.gson.JsonArray;

/** What the stand-in server has stored under a key (topics, events...), for tests to check. */
public class ServerData {
    public static JsonArray arr(StubServer server, String key) {
        synchronized (server.store) {
            return server.store.arr(key).deepCopy();
        }
    }

    /** The stored array itself, for a test to give the server other data. */
    public static JsonArray live(StubServer server, String key) {
        return server.store.arr(key);
    }
}
