package stubserver;

import static stubserver.Store.obj;
import static stubserver.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The stand-in server's two WebSockets (reached through StubServer's port):
 * <p>
 * Push, PUSH_PATH. The client's first frame is {"type":"login","value":{user_account, device_id,
 * device_jwt, device_type, client_login_time}}. A valid access token of that account gets
 * {"type":"config","value":{front,back}} and every unacknowledged message; a bad or expired token
 * gets an error frame, code A120001 (expired: refresh and retry) or A120007 (login failure). A login
 * of the same account from another device sends A121001 to the older connection. "ping" is answered
 * with "pong", "report" records online/offline; the frames of a signed-in connection are logged by
 * type. Messages go out as {"type":"notify","value":{msg_type, msg_id, ...}} and stay pending until
 * an "ack" frame (or the raw value echoed back) names their msg_id. msg_type: "1" notice, "2".."12" message centre, "9" single chat (then fetch H2), "13" user
 * info changed.
 * <p>
 * Call, CALL_PATH. Frames are {"msgType","timestamp","data"}. The app registers with user_login
 * (data.parent_account; a room_id of a call still ringing, from a tapped push, is answered with
 * response {code 0, reason "bypush"}); ring(...) sends new_calling with data keys group_id,
 * called_number, calling_number, room_id, name, buffer_duration (minutes), calling_type. The app
 * answers called_action {action:"accept"|"reject", group_id} or hangup {group_id}; an unanswered
 * call ends with called_timeout. Every call is kept as a call record (R4): if_accept "1" answered
 * (calling_int = seconds talked), "0" refused, "-1" not answered in time, "2" the card hung up
 * while ringing.
 */
final class Sockets extends WebSocketServer {
    static final String PUSH_PATH = "/uxin_websocket/v1.0/notification/listenWebSocket";
    static final String CALL_PATH = "/live/ws";

    final Store store;
    final CountDownLatch started = new CountDownLatch(1);
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-call-timer");
        t.setDaemon(true);
        return t;
    });

    Sockets(Store store) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.store = store;
        store.sockets = this;
        setReuseAddr(true);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake hs) {
        String path = hs.getResourceDescriptor().split("\\?")[0];
        if (!PUSH_PATH.equals(path) && !CALL_PATH.equals(path)) conn.close(1008, "unknown path " + path);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        synchronized (store) {
            try {
                JsonObject f = JsonParser.parseString(text).getAsJsonObject();
                if (conn.getResourceDescriptor().startsWith(CALL_PATH)) onCall(conn, f);
                else onPush(conn, f);
            } catch (RuntimeException e) {
                // not JSON: ignored, as the real server would
            }
        }
    }

    // ---- push
    private void onPush(WebSocket conn, JsonObject f) {
        String type = s(f, "type");
        JsonObject v = f.get("value") != null && f.get("value").isJsonObject() ? f.getAsJsonObject("value") : null;
        switch (type) {
            case "login" -> login(conn, v);
            case "ping" -> conn.send(obj("type", "pong", "value", f.get("value")).toString());
            case "pong" -> { }
            case "report" -> store.map("pushStatus").add(s(v, "appId"), obj("state", s(v, "messageType"), "time", s(v, "time"), "account", conn.getAttachment()));
            default -> ack(conn, type.equals("ack") ? v : f);
        }
        if (conn.getAttachment() != null) store.arr("pushLog").add(obj("account", conn.getAttachment(), "type", type));
    }

    private void login(WebSocket conn, JsonObject v) {
        String user = s(v, "user_account");
        Store.Session s = store.tokens.get(s(v, "device_jwt"));
        if (s == null || !s.user.equals(user) || store.account(user) == null) {
            error(conn, "A120007", "登录失败");
            return;
        }
        if (s.accessExp < System.currentTimeMillis() / 1000) {
            error(conn, "A120001", "令牌已过期");
            return;
        }
        String lastDevice = s(store.map("pushDevice"), user);
        for (WebSocket other : online(user)) {
            if (!lastDevice.equals(s(v, "device_id"))) error(other, "A121001", "您的账号已在其他设备登录");
            other.setAttachment(null);
        }
        store.map("pushDevice").addProperty(user, s(v, "device_id"));
        conn.setAttachment(user);
        JsonObject cfg = store.d.getAsJsonObject("push");
        conn.send(obj("type", "config", "value", obj("front", s(cfg, "front"), "back", s(cfg, "back"))).toString());
        for (JsonObject p : Store.list(store.arr("pending"))) {
            if (user.equals(s(p, "account"))) conn.send(p.getAsJsonObject("frame").toString());
        }
    }

    private void error(WebSocket conn, String code, String message) {
        JsonArray list = new JsonArray();
        list.add(obj("code", code, "message", message));
        conn.send(obj("type", "error", "value", list).toString());
    }

    private void ack(WebSocket conn, JsonObject value) {
        String id = s(value, "msg_id");
        JsonArray pending = store.arr("pending");
        for (int i = pending.size() - 1; i >= 0; i--) {
            JsonObject p = pending.get(i).getAsJsonObject();
            if (s(p, "id").equals(id) && s(p, "account").equals(conn.getAttachment())) pending.remove(i);
        }
    }

    List<WebSocket> online(String account) {
        List<WebSocket> l = new ArrayList<>();
        for (WebSocket c : getConnections()) if (account.equals(c.getAttachment()) && c.isOpen()) l.add(c);
        return l;
    }

    /** Sends {"type":type,"value":value} to the account's push connections; kept until acked. Returns whether one was online. */
    boolean push(String account, String type, JsonObject value) {
        JsonObject frame = obj("type", type, "value", value);
        store.arr("pending").add(obj("account", account, "id", s(value, "msg_id"), "frame", frame));
        List<WebSocket> l = online(account);
        for (WebSocket c : l) c.send(frame.toString());
        return !l.isEmpty();
    }

    // ---- call signalling
    private void onCall(WebSocket conn, JsonObject f) {
        JsonObject data = f.get("data") != null && f.get("data").isJsonObject() ? f.getAsJsonObject("data") : new JsonObject();
        JsonObject call = store.find("callRecords", "group_id", s(data, "group_id"));
        long now = System.currentTimeMillis() / 1000;
        switch (s(f, "msgType")) {
            case "user_login" -> {
                conn.setAttachment("call:" + s(data, "parent_account"));
                store.map("callDevices").add(s(data, "parent_account"), data);
                JsonObject pushed = store.find("callRecords", "room_id", s(data, "room_id"));
                if (pushed != null && s(pushed, "if_accept").isEmpty() && s(pushed, "called_number").equals(s(data, "parent_account"))) {
                    send(conn, "response", obj("code", 0, "reason", "bypush"));
                }
            }
            case "called_action" -> {
                if (call == null || !s(call, "if_accept").isEmpty()) return;
                boolean accept = "accept".equals(s(data, "action"));
                call.addProperty("if_accept", accept ? "1" : "0");
                call.addProperty("called_accept_reject_at", now);
                if (!accept) call.addProperty("called_hangup", now);
                send(conn, "response", obj("code", 0, "message", accept ? "已接通" : "已拒绝"));
            }
            case "hangup" -> {
                if (call == null || call.get("called_hangup").getAsLong() != 0) return;
                call.addProperty("called_hangup", now);
                call.addProperty("calling_hangup", now);
                if (s(call, "if_accept").isEmpty()) call.addProperty("if_accept", "0");
                else call.addProperty("calling_int", now - call.get("called_accept_reject_at").getAsLong());
            }
            default -> { }
        }
    }

    /** A frame to the connection; one that closed since it was picked loses it, as on a network. */
    private static void send(WebSocket c, String type, JsonObject data) {
        try {
            c.send(obj("msgType", type, "timestamp", System.currentTimeMillis() / 1000, "data", data).toString());
        } catch (WebsocketNotConnectedException e) {
            // closed meanwhile
        }
    }

    /**
     * A card (callingNumber) calls a parent registered as parentAccount: sends new_calling and keeps a
     * call record; after the data.json call.ringSeconds without an answer the call times out. A
     * parent without a call connection whose phone logged in with a push registration id gets the
     * call as a vendor push instead, kept in callPushes {registration_id, rom, intent_uri} (the
     * payload a notification carries). Returns the group id, or null when the parent can be reached
     * neither way.
     */
    String ring(String parentAccount, String callingNumber, String name, int callingType) {
        WebSocket target = null;
        for (WebSocket c : getConnections()) if (("call:" + parentAccount).equals(c.getAttachment()) && c.isOpen()) target = c;
        JsonObject device = store.map("callDevices").getAsJsonObject(parentAccount);
        if (target == null && (device == null || s(device, "registration_id").isEmpty())) return null;
        JsonObject cfg = store.d.getAsJsonObject("call");
        JsonObject st = null;
        for (JsonObject[] h : store.holders(r -> callingNumber.equals(s(r, "patCard")))) st = store.studentInfo(s(h[0], "username"));
        String group = store.id("g"), room = String.valueOf(100000 + store.seq);
        long now = System.currentTimeMillis() / 1000;
        JsonObject rec = obj("group_id", group, "room_id", room, "called_number", parentAccount, "calling_number", callingNumber,
                "name", name, "calling_at", now, "called_accept_reject_at", 0, "calling_hangup", 0, "called_hangup", 0, "calling_int", 0,
                "if_accept", "", "school_id", s(st, "schoolId"), "school_name", s(st, "schoolName"),
                "day", Store.now("yyyy-MM-dd"), "created", Store.now());
        store.arr("callRecords").add(rec);
        JsonObject call = obj("group_id", group, "called_number", parentAccount, "calling_number", callingNumber,
                "room_id", room, "name", name, "buffer_duration", s(cfg, "bufferMinutes"), "calling_type", callingType);
        if (target != null) send(target, "new_calling", call);
        else store.arr("callPushes").add(obj("registration_id", s(device, "registration_id"), "rom", s(device, "rom"), "intent_uri", call.toString()));
        WebSocket c = target;
        timer.schedule(() -> {
            synchronized (store) {
                if (s(rec, "if_accept").isEmpty()) {
                    rec.addProperty("if_accept", "-1");
                    rec.addProperty("calling_hangup", System.currentTimeMillis() / 1000);
                    if (c != null && c.isOpen()) send(c, "called_timeout", obj("group_id", group, "message", "无人接听"));
                }
            }
        }, cfg.get("ringSeconds").getAsLong(), TimeUnit.SECONDS);
        return group;
    }

    /** The card side hangs up an ongoing call. */
    void hangup(String groupId) {
        JsonObject rec = store.find("callRecords", "group_id", groupId);
        if (rec == null) return;
        long now = System.currentTimeMillis() / 1000;
        rec.addProperty("calling_hangup", now);
        if (s(rec, "if_accept").isEmpty()) rec.addProperty("if_accept", "2");
        else if ("1".equals(s(rec, "if_accept")) && rec.get("called_hangup").getAsLong() == 0) {
            rec.addProperty("called_hangup", now);
            rec.addProperty("calling_int", now - rec.get("called_accept_reject_at").getAsLong());
        }
        for (WebSocket c : getConnections()) {
            if (("call:" + s(rec, "called_number")).equals(c.getAttachment())) send(c, "hangup", obj("group_id", groupId, "message", "对方已挂断"));
        }
    }
}
