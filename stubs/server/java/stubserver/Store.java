package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * State of the stand-in server: the starting data of stubserver/data.json plus what the endpoints
 * add (sessions, messages, chats, files, coins, calls). Callers hold its monitor.
 */
final class Store {
    static final Gson GSON = new Gson();
    final JsonObject d;
    final Map<String, Session> tokens = new HashMap<>();
    final Map<String, String> rands = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final String secret = UUID.randomUUID().toString();
    Sockets sockets;
    long seq;

    static final class Session {
        String user, access, refresh, loginTime;
        JsonObject role;
        long accessExp, refreshExp;
    }

    static final class Fail extends RuntimeException {
        final int status;
        final JsonObject body;

        Fail(int status, int code, String msg) {
            this(status, StubServer.err(code, String.valueOf(code), msg));
        }

        Fail(int status, JsonObject body) {
            super(s(body, "message"));
            this.status = status;
            this.body = body;
        }
    }

    Store() {
        d = JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream("/stubserver/data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement f : arr("files")) {
            files.put(s(f.getAsJsonObject(), "rcode"), s(f.getAsJsonObject(), "content").getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- JSON helpers
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE : GSON.toJsonTree(v));
        }
        return o;
    }

    JsonArray arr(String k) {
        if (!d.has(k)) d.add(k, new JsonArray());
        return d.getAsJsonArray(k);
    }

    JsonObject map(String k) {
        if (!d.has(k)) d.add(k, new JsonObject());
        return d.getAsJsonObject(k);
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    static boolean has(JsonObject o, String k, String v) {
        if (o.get(k) == null || !o.get(k).isJsonArray()) return false;
        for (JsonElement e : o.getAsJsonArray(k)) if (e.getAsString().equals(v)) return true;
        return false;
    }

    JsonObject find(String array, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject o : list(arr(array))) if (value.equals(s(o, key))) return o;
        return null;
    }

    String id(String prefix) {
        return prefix + System.currentTimeMillis() + "_" + (++seq);
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static String now() {
        return now("yyyy-MM-dd HH:mm:ss");
    }

    static String md5(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String sign(String appId, String app, String timestamp, String rcode) {
        return md5(appId + "|" + app + "|" + timestamp + "|" + rcode + "|" + secret);
    }

    // ---- accounts, roles and schools
    JsonObject account(String nameOrPhone) {
        JsonObject a = find("accounts", "username", nameOrPhone);
        return a != null ? a : find("accounts", "phone", nameOrPhone);
    }

    /** The account's role matching bizUsername and bizRole (either may be empty); its first role otherwise. */
    JsonObject role(JsonObject acc, String bizUsername, String bizRole) {
        List<JsonObject> roles = list(acc.getAsJsonArray("roles"));
        for (JsonObject r : roles) {
            if ((isEmpty(bizUsername) || bizUsername.equals(s(r, "bizUsername"))) && (isEmpty(bizRole) || bizRole.equals(s(r, "bizRole")))) return r;
        }
        if (!isEmpty(bizUsername) || !isEmpty(bizRole)) throw new Fail(400, 400, "该账号没有此身份");
        return roles.get(0);
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static boolean teacher(JsonObject role) {
        return "2".equals(s(role, "bizRole")) || "3".equals(s(role, "bizRole"));
    }

    /** The realname a role acts as: the child for a parent role, the account itself otherwise. */
    String bizRealname(JsonObject acc, JsonObject role) {
        JsonObject child = "0".equals(s(role, "bizRole")) ? account(s(role, "bizUsername")) : null;
        return child != null ? s(child, "realname") : s(acc, "realname");
    }

    JsonObject school(String orgId) {
        return find("schools", "orgId", orgId);
    }

    /** A class with its school's orgId and orgName added. */
    JsonObject clazz(String classId) {
        for (JsonObject sc : list(arr("schools"))) {
            for (JsonObject c : list(sc.getAsJsonArray("classes"))) {
                if (s(c, "classId").equals(classId)) {
                    JsonObject copy = c.deepCopy();
                    copy.addProperty("schoolId", s(sc, "orgId"));
                    copy.addProperty("schoolName", s(sc, "orgName"));
                    return copy;
                }
            }
        }
        return null;
    }

    /** Accounts holding a role that passes the test, with that role. */
    List<JsonObject[]> holders(java.util.function.Predicate<JsonObject> test) {
        List<JsonObject[]> l = new ArrayList<>();
        for (JsonObject a : list(arr("accounts"))) {
            for (JsonObject r : list(a.getAsJsonArray("roles"))) if (test.test(r)) l.add(new JsonObject[]{a, r});
        }
        return l;
    }

    JsonObject studentRole(String username) {
        JsonObject a = account(username);
        if (a == null) return null;
        for (JsonObject r : list(a.getAsJsonArray("roles"))) if ("4".equals(s(r, "bizRole"))) return r;
        return null;
    }

    /** StudentDetailInfo of a student account. */
    JsonObject studentInfo(String username) {
        JsonObject acc = account(username), r = studentRole(username);
        if (r == null) return null;
        JsonObject c = r.has("classIds") && r.getAsJsonArray("classIds").size() > 0 ? clazz(r.getAsJsonArray("classIds").get(0).getAsString()) : new JsonObject();
        return obj("username", username, "realName", s(acc, "realname"), "phone", s(acc, "phone"),
                "schoolId", s(r, "orgId"), "schoolName", s(school(s(r, "orgId")), "orgName"),
                "classId", s(c, "classId"), "className", s(c, "className"), "gradeName", s(c, "gradeName"),
                "gradeCode", s(c, "gradeCode"), "studyStageCode", s(c, "studyStageCode"),
                "patCard", s(r, "patCard"), "studentNumber", s(r, "studentNumber"),
                "esCard", !s(r, "patCard").isEmpty(), "tianBoECard", !s(r, "patCard").isEmpty() && "true".equals(s(r, "tianBoECard")));
    }

    /** ContactUser of an account acting in a role (pinyin: the name's initials, quanpin: its full spelling; the user name where unset). */
    JsonObject contact(JsonObject acc, JsonObject role) {
        String type = s(role, "bizRole");
        String name = switch (type) { case "0" -> "家长"; case "4" -> "学生"; case "3" -> "管理员"; default -> "教师"; };
        return obj("username", s(acc, "username"), "realName", s(acc, "realname"), "phone", s(acc, "phone"),
                "pinyin", acc.has("pinyin") ? s(acc, "pinyin") : s(acc, "username"), "quanpin", acc.has("quanpin") ? s(acc, "quanpin") : s(acc, "username"),
                "userType", type, "userTypeName", name, "headshipCode", s(role, "headshipCode"),
                "headshipName", role.has("headshipName") ? s(role, "headshipName") : name);
    }

    /** Students of a class, each with its parents under parentOrgUserList. */
    JsonArray classStudents(String classId) {
        JsonArray out = new JsonArray();
        for (JsonObject[] st : holders(r -> "4".equals(s(r, "bizRole")) && has(r, "classIds", classId))) {
            JsonObject u = contact(st[0], st[1]);
            JsonArray parents = new JsonArray();
            for (JsonObject[] p : holders(r -> "0".equals(s(r, "bizRole")) && s(st[0], "username").equals(s(r, "bizUsername")))) {
                parents.add(contact(p[0], p[1]));
            }
            u.add("parentOrgUserList", parents);
            out.add(u);
        }
        return out;
    }

    /** Teachers of a school (org id) or of a class (org id "classId_t"). */
    JsonArray teachers(String orgId) {
        JsonArray out = new JsonArray();
        String classId = orgId.endsWith("_t") ? orgId.substring(0, orgId.length() - 2) : null;
        for (JsonObject[] t : holders(r -> teacher(r) && (classId == null ? orgId.equals(s(r, "orgId")) : has(r, "classIds", classId)))) {
            out.add(contact(t[0], t[1]));
        }
        return out;
    }

    /** Account names behind a receiver entry: a user name, a school, a class (parents and students) or "classId_t". */
    Set<String> expand(String receiver) {
        Set<String> out = new LinkedHashSet<>();
        if (account(receiver) != null) {
            out.add(s(account(receiver), "username"));
        } else if (school(receiver) != null || receiver.endsWith("_t")) {
            for (JsonElement t : teachers(receiver)) out.add(s(t.getAsJsonObject(), "username"));
        } else if (clazz(receiver) != null) {
            for (JsonElement st : classStudents(receiver)) {
                out.add(s(st.getAsJsonObject(), "username"));
                for (JsonElement p : st.getAsJsonObject().getAsJsonArray("parentOrgUserList")) out.add(s(p.getAsJsonObject(), "username"));
            }
        }
        return out;
    }

    // ---- tokens
    Session issue(JsonObject acc, JsonObject role) {
        Session s = new Session();
        long now = System.currentTimeMillis() / 1000;
        s.user = s(acc, "username");
        s.role = role;
        s.loginTime = now();
        s.accessExp = now + d.get("tokenSeconds").getAsLong();
        s.refreshExp = now + d.get("refreshSeconds").getAsLong();
        s.access = jwt(s.user, s.accessExp);
        s.refresh = jwt(s.user, s.refreshExp);
        tokens.put(s.access, s);
        tokens.put(s.refresh, s);
        return s;
    }

    private String jwt(String user, long exp) {
        Base64.Encoder b = Base64.getUrlEncoder().withoutPadding();
        String head = b.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = b.encodeToString(obj("user_name", user, "exp", exp, "jti", id("j")).toString().getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + b.encodeToString(md5(head + body + secret).getBytes(StandardCharsets.UTF_8));
    }

    void revoke(Session s) {
        tokens.remove(s.access);
        tokens.remove(s.refresh);
    }

    /** The live session of an access token (or, with refresh set, of a refresh token); 401 otherwise. */
    Session session(String token, boolean refresh) {
        Session s = tokens.get(token);
        long now = System.currentTimeMillis() / 1000;
        if (s == null || !token.equals(refresh ? s.refresh : s.access)) throw new Fail(401, 401, "无效的令牌");
        if ((refresh ? s.refreshExp : s.accessExp) < now) throw new Fail(401, 401, "令牌已过期");
        if (account(s.user) == null) throw new Fail(401, 401, "账号不存在");
        return s;
    }

    /** LoginResultBean. */
    JsonObject loginResult(Session s) {
        JsonObject acc = account(s.user), r = s.role;
        String bizRealname = bizRealname(acc, r);
        String orgId = s(r, "orgId");
        if (orgId.isEmpty() && studentRole(s(r, "bizUsername")) != null) orgId = s(studentRole(s(r, "bizUsername")), "orgId");
        JsonObject info = obj("areaId", s(acc, "areaId"), "usertype", s(r, "bizRole"), "realname", s(acc, "realname"),
                "orgId", orgId, "bizUsername", s(r, "bizUsername"), "bizRealname", bizRealname,
                "bizUsertype", s(r, "bizRole"), "scanNumber", s(r, "patCard"), "scanNumberType", s(r, "patCard").isEmpty() ? "" : "1");
        return obj("access_token", s.access, "token_type", "bearer", "refresh_token", s.refresh,
                "expires_in", d.get("tokenSeconds").getAsInt(), "scope", "app", "jti", id("j"),
                "userName", s.user, "bizUserName", s(r, "bizUsername"), "bizUserType", s(r, "bizRole"),
                "bizRealName", bizRealname, "loginTime", s.loginTime, "userinfo", info);
    }

    // ---- message centre (notices are msg_type 1)
    JsonObject addMessage(String type, String title, String content, String sender, Set<String> receivers, JsonObject extra) {
        JsonObject m = obj("msg_id", id("m"), "msg_type", type, "title", title, "content", content,
                "attachment", "", "url", "", "extra_id", "", "extra_data", "",
                "sender_username", sender, "sender_realname", s(account(sender), "realname"), "send_at", now(),
                "receivers", receivers, "readers", new JsonArray());
        if (extra != null) for (String k : extra.keySet()) m.add(k, extra.get(k));
        arr("messages").add(m);
        for (String r : receivers) sockets.push(r, "notify", obj("msg_type", type, "msg_id", s(m, "msg_id"), "title", title));
        return m;
    }

    /** A message as one user sees it (MessageEntity / NotifyBean.DataBean). */
    static JsonObject view(JsonObject m, String user) {
        JsonObject v = m.deepCopy();
        v.remove("receivers");
        v.remove("readers");
        boolean read = user.equals(s(m, "sender_username")) || has(m, "readers", user);
        v.addProperty("read", read ? "1" : "0");
        v.addProperty("read_user_num", String.valueOf(m.getAsJsonArray("readers").size()));
        v.addProperty("receiver_user_num", String.valueOf(m.getAsJsonArray("receivers").size()));
        return v;
    }
}
