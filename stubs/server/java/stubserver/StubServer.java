/*
 * Stand-in for the app's servers (the real ones are not reachable from tests): the area/domain
 * service, the portal gateway (/gw, /ub, /appnass, /uxinapi), the version service, the push
 * WebSocket, the call signalling WebSocket and the H5 pages, all on one loopback port. It keeps
 * real state, seeded from stubserver/data.json. Area domains answer portal_url = http://<Host>
 * and lp_url = ws://<Host>, taken from the request's Host header, so the app keeps talking to
 * this server. Endpoints and the paths chosen where the tree leaves them unknown: Api.java.
 */
package stubserver;

import static stubserver.Store.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class StubServer {
    interface Handler {
        /** Returns the JSON to answer with status 200, or null when it has answered itself. */
        Object handle(Req r) throws Exception;
    }

    final Store store = new Store();
    final Sockets sockets = new Sockets(store);
    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, Handler> prefixes = new LinkedHashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private HttpServer http;
    private ServerSocket front;
    /** The app's open connections, closed on stop so that none waits on a server that is gone. */
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();

    public StubServer() {
        Api.register(this);
    }

    /** Starts on 127.0.0.1:port (0 = a free port) and returns the bound port. */
    public int start(int port) throws IOException {
        InetAddress lo = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        http.createContext("/", this::dispatch);
        http.setExecutor(pool);
        http.start();
        sockets.start();
        try {
            sockets.started.await();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        front = new ServerSocket(port, 50, lo);
        pool.execute(() -> {
            while (!front.isClosed()) {
                try {
                    Socket s = front.accept();
                    pool.execute(() -> relay(s));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
        return front.getLocalPort();
    }

    public void stop() {
        try {
            front.close();
            for (Socket c : clients) c.close();
            sockets.stop(500);
        } catch (Exception e) {
            // already stopped
        }
        http.stop(0);
        pool.shutdownNow();
    }

    /** Pushes {"type":type,"value":value} to an account's push connection (kept until acked); true if it was online. */
    /** A copy of what the server keeps under this key of its data, e.g. "temperatures". */
    public JsonArray stored(String key) {
        synchronized (store) {
            return store.arr(key).deepCopy();
        }
    }

    public boolean push(String account, String type, JsonObject value) {
        synchronized (store) {
            return sockets.push(account, type, value);
        }
    }

    /** Adds a message-centre message (msgType "1" notice, "2".."12", "13" user info changed) for the account and pushes it. Returns its msg_id. */
    public String pushMessage(String account, String msgType, String title, String content) {
        synchronized (store) {
            return Store.s(store.addMessage(msgType, title, content, "", java.util.Set.of(account), null), "msg_id");
        }
    }

    /** What the app last reported over push from a device: {state: online|offline, time, account}, or null. */
    public JsonObject pushStatus(String deviceId) {
        synchronized (store) {
            JsonElement e = store.map("pushStatus").get(deviceId);
            return e == null ? null : e.getAsJsonObject().deepCopy();
        }
    }

    /** The types of the frames the account's push connections sent, in order ("" for a raw echo). */
    public java.util.List<String> pushLog(String account) {
        synchronized (store) {
            java.util.List<String> l = new java.util.ArrayList<>();
            for (JsonObject p : Store.list(store.arr("pushLog"))) if (account.equals(Store.s(p, "account"))) l.add(Store.s(p, "type"));
            return l;
        }
    }

    /** How many pushes to the account are not acknowledged yet. */
    public int pendingPushes(String account) {
        synchronized (store) {
            int n = 0;
            for (JsonObject p : Store.list(store.arr("pending"))) if (account.equals(Store.s(p, "account"))) n++;
            return n;
        }
    }

    /** Lifetime of the access tokens issued from now on (data.json tokenSeconds); 0 or less issues expired ones. */
    public void setTokenSeconds(long seconds) {
        synchronized (store) {
            store.d.addProperty("tokenSeconds", seconds);
        }
    }

    /** A student card calls a parent: on its call connection (registered by user_login), else as a vendor push (see Sockets.ring); returns the group id or null. */
    public String ring(String parentAccount, String cardNumber, String name, int callingType) {
        synchronized (store) {
            return sockets.ring(parentAccount, cardNumber, name, callingType);
        }
    }

    /** The calling card hangs up. */
    public void hangup(String groupId) {
        synchronized (store) {
            sockets.hangup(groupId);
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer();
        int port = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("http://127.0.0.1:" + port);
    }

    // ---- one port for HTTP and WebSocket: the request head picks the backend
    private void relay(Socket c) {
        clients.add(c);
        try (c) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b, last = 0;
            while (last != 0x0D0A0D0A && (b = in.read()) != -1) {
                head.write(b);
                last = (last << 8) | b;
            }
            boolean ws = head.toString(StandardCharsets.ISO_8859_1).toLowerCase().contains("upgrade: websocket");
            try (Socket t = new Socket(InetAddress.getLoopbackAddress(), ws ? sockets.getPort() : http.getAddress().getPort())) {
                t.getOutputStream().write(head.toByteArray());
                Future<?> back = pool.submit(() -> pipe(t, c));
                pipe(c, t);
                back.get();
            }
        } catch (Exception e) {
            // connection dropped
        }
        clients.remove(c);
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    // ---- HTTP
    private void dispatch(HttpExchange ex) throws IOException {
        Req r = new Req(ex);
        try {
            Handler h = routes.get(r.path);
            for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
                if (h == null && r.path.startsWith(e.getKey())) h = e.getValue();
            }
            if (h == null) throw new Store.Fail(404, 404, "no such path: " + r.path);
            Object out;
            synchronized (store) {
                out = h.handle(r);
            }
            if (out != null) r.send(200, "application/json;charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Store.Fail f) {
            r.send(f.status, "application/json;charset=utf-8", f.body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            r.send(500, "application/json;charset=utf-8", err(500, "500", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Success envelope read by both the string ("200") and the int (200) checks. */
    static JsonObject ok(Object data) {
        return obj("code", 200, "subCode", 200, "msg", "ok", "message", "ok", "subMsg", "", "success", true, "data", data);
    }

    /** Success envelope of the code-0 group (call, class circle, card vendor). */
    static JsonObject ok0(Object data) {
        return obj("code", 0, "message", "success", "msg", "success", "data", data);
    }

    static JsonObject err(int code, String subCode, String msg) {
        return obj("code", code, "subCode", subCode, "msg", msg, "message", msg, "subMsg", msg, "success", false);
    }

    /** One HTTP request: query and form parameters (first value wins), body, token. */
    static final class Req {
        final HttpExchange ex;
        final String path;
        final Map<String, String> q = new LinkedHashMap<>();
        final byte[] body;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            path = ex.getRequestURI().getPath();
            body = ex.getRequestBody().readAllBytes();
            params(ex.getRequestURI().getRawQuery());
            if (header("Content-Type").startsWith("application/x-www-form-urlencoded")) params(new String(body, StandardCharsets.UTF_8));
        }

        private void params(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                q.putIfAbsent(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        String p(String k) {
            return q.getOrDefault(k, "");
        }

        String header(String k) {
            String v = ex.getRequestHeaders().getFirst(k);
            return v == null ? "" : v;
        }

        JsonElement json() {
            return body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        }

        String host() {
            String h = header("Host");
            return h.isEmpty() ? "127.0.0.1:" + ex.getLocalAddress().getPort() : h;
        }

        /** Bearer or bare Authorization header, else the ut cookie the web pages carry. */
        String token() {
            String a = header("Authorization").trim();
            if (a.regionMatches(true, 0, "Bearer ", 0, 7)) a = a.substring(7).trim();
            if (!a.isEmpty()) return a;
            for (String c : header("Cookie").split(";")) {
                if (c.trim().startsWith("ut=")) return c.trim().substring(3);
            }
            return "";
        }

        /** multipart/form-data parts: name -> {filename, bytes}. */
        Map<String, Object[]> parts() {
            Map<String, Object[]> out = new HashMap<>();
            String ct = header("Content-Type");
            int bi = ct.indexOf("boundary=");
            if (bi < 0) return out;
            byte[] delim = ("--" + ct.substring(bi + 9).replace("\"", "").split(";")[0]).getBytes(StandardCharsets.ISO_8859_1);
            String all = new String(body, StandardCharsets.ISO_8859_1);
            String d = new String(delim, StandardCharsets.ISO_8859_1);
            for (String part : all.split(java.util.regex.Pattern.quote(d))) {
                int he = part.indexOf("\r\n\r\n");
                if (he < 0) continue;
                String heads = part.substring(0, he);
                String content = part.substring(he + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(heads);
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(heads);
                if (name.find()) out.put(name.group(1), new Object[]{file.find() ? file.group(1) : null, content.getBytes(StandardCharsets.ISO_8859_1)});
            }
            return out;
        }

        void send(int status, String type, byte[] bytes) throws IOException {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(bytes);
            }
        }
    }
}
