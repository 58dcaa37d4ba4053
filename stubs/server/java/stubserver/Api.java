package stubserver;

import static stubserver.StubServer.err;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.ok0;
import static stubserver.Store.has;
import static stubserver.Store.isEmpty;
import static stubserver.Store.list;
import static stubserver.Store.obj;
import static stubserver.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/*
 * HTTP endpoints of the stand-in server (StubServer). Paths endpoints.md leaves unknown (their
 * calling class is missing from the tree) are chosen here; the app-side classes must use the same.
 * All sit on the one base URL, which also serves as national_portal_url, yjt_root_url, center_url
 * and the area service base:
 *   A1  GET  /gw/areaapi/v1/areas?parentId=<id, "0" = root>  -> {code, areaDataBeans[{areaId, areaCode, areaname, isLeaf}]}
 *   A2  GET  /gw/areaapi/v1/areas/domain?areaId=<id or code> -> {code, data{domains{portal_url, lp_url, areaId, areaCode, areaName}}}
 *   A3/A4 query keys: account / unionId; NationalServiceBean is shaped like A2's answer
 *   L1  SecretKeyBean = {data{appId, rand}}; the token calls' Authorization = "Basic " + base64(appId + ":" + rand)
 *   L2-L6 query keys: grant_type (password | refresh_token | role_change | weixin_teacher | weixin_student_parent),
 *       username (user name or phone), password, bizUsername, bizRole, refresh_token, access_token (role_change),
 *       authParam = JSON {unionId, username} (weixin) or {loginAccount, pwd, username}
 *   L11/L12 key unionId; L14 keys account, password
 *   L19 GET  /A01/A01043/A01043015/list.json
 *   L20 GET  /gw/ucsapi/sso/api/v1/password/check     -> data "0" ok, "1" must change, "2" weak
 *   L21 GET  /gw/ucsapi/isch-c/v1/audit/info
 *   L22 POST /gw/ucsapi/isch-c/v1/audit/remind
 *   C3  POST /gw/baseapi/uiconfig/v1/version (form app_code, app_version, app_type, platform, grade)
 *   C4  POST /gw/baseapi/uiconfig/v1/config  (same form + type)
 *   N1  form fields title, content, receivers (comma list of user names, school, class or "<classId>_t" ids),
 *       attachment, url, msgType (default "1"); PublishResultBean = {data{msg_id}}
 *   N1  without title the first line of content (20 characters at most) is the title
 *   N4  query keys msgId, type ("1" read, "0" unread)
 *   N8  POST /gw/mcsapi/mcs/sent/remind/v1?msgId -> the sender reminds the unread receivers (a type-2 message)
 *   N7/H3/H4 GET /appnass/v1/sign?timestamp&rcode&appId&app -> {data: sign}
 *   H2  body {user_account} -> ChatMsgResult {code 200, data[{message_id, sender_account, receiver_account, text, created ms}]}
 *   E1  POST /gw/statsapi/v1/events (JSON)
 *   R1  GET  /live/api/v1/rtc/sig?schoolId&callingUser
 *   R2  GET  /live/api/v1/duration/value?schoolId  -> data: the school's minutes per call, or "-" (none set)
 *   R3  GET  /live/api/v1/duration?callingNumber    -> data{residue_duration, delay_residue_duration} (minutes)
 *   R4  GET  /live/api/v1/records?parentAccount&offset&limit
 *   S1  GET  /gw/ucsapi/isch-c/v1/escard/permission
 *   S2  GET  /gw/ucsapi/isch-c/v1/escard/class_mode
 *   S3  POST /gw/ucsapi/isch-c/v1/escard/pat_card?patCard
 *   S4  POST /escard/v1/access_token (JSON {sign, manufactorId})
 *   S5  GET  /escard/v1/verify_user?accessToken&studentId&studentNo&redirectUrl (the ids are the card number)
 *   S6  POST /escard/v1/device_message (JSON TelpoDeviceMessage)
 *   V2  ApkUrlBean = {data{apkUrl}}
 *   O3  GET /gw/rescenterapi/nrms/rms/v1/resource/like?resId, POST /gw/rescenterapi/nrms/rms/v1/resource/collect {resId}
 *   O4  GET  /gw/baseapi/publicinfo/v1/apps      -> data{apps[{name}]}
 *       GET  /gw/baseapi/publicinfo/v1/pictures  -> data{infosList[{abbrevpic}]}
 *       GET  /gw/baseapi/publicinfo/v1/resources -> data[Recomment]
 * Web pages (H5 paths under /ucsui, /ub_mobile_ui, /sui, /nrmsui, /csui) come from stubserver/h5/
 * and call /ucsui/api/* (the pages' own calls, made by this server's pages only).
 */
final class Api {
    private final StubServer sv;
    private final Store st;

    private Api(StubServer sv) {
        this.sv = sv;
        this.st = sv.store;
    }

    static void register(StubServer sv) {
        new Api(sv).all();
    }

    private void on(String path, StubServer.Handler h) {
        sv.routes.put(path, h);
    }

    private Store.Session session(StubServer.Req r) {
        return st.session(r.token(), false);
    }

    private JsonObject acc(Store.Session s) {
        return st.account(s.user);
    }

    private static Store.Fail fail(String msg) {
        return new Store.Fail(200, err(500, "500", msg));
    }

    private void all() {
        areas();
        login();
        config();
        notices();
        contacts();
        chat();
        files();
        coins();
        calls();
        escard();
        publicInfo();
        pages();
    }

    // ---- area / domain
    private void areas() {
        on("/gw/areaapi/v1/areas", r -> {
            String parent = r.p("parentId").isEmpty() ? "0" : r.p("parentId");
            JsonArray l = new JsonArray();
            for (JsonObject a : list(st.arr("areas"))) {
                if (!parent.equals(s(a, "parentId"))) continue;
                JsonObject c = a.deepCopy();
                c.addProperty("isLeaf", st.find("areas", "parentId", s(a, "areaId")) == null);
                l.add(c);
            }
            JsonObject o = ok(l);
            o.add("areaDataBeans", l);
            return o;
        });
        on("/gw/areaapi/v1/areas/domain", r -> {
            JsonObject a = st.find("areas", "areaId", r.p("areaId"));
            return domain(r, a != null ? a : st.find("areas", "areaCode", r.p("areaId")));
        });
        on("/gw/ucsapi/ucs_proxy/api/login/account/student_parent/domain", r -> {
            JsonObject acc = st.account(r.p("account"));
            if (acc == null) return err(500, "500", "账号不存在");
            // an account the national lookup has no area for: the app asks the user to choose it
            return s(acc, "areaId").isEmpty() ? err(5003, "5003", "请选择账号所在地区") : domain(r, st.find("areas", "areaId", s(acc, "areaId")));
        });
        on("/gw/ucsapi/ucs_proxy/api/login/weixin/student_parent/domain", r -> {
            JsonObject acc = st.find("accounts", "unionId", r.p("unionId"));
            return acc == null ? err(5002, "5002", "该微信尚未绑定账号") : domain(r, st.find("areas", "areaId", s(acc, "areaId")));
        });
    }

    private JsonObject domain(StubServer.Req r, JsonObject area) {
        if (area == null) return err(500, "500", "地区不存在");
        if (st.find("areas", "parentId", s(area, "areaId")) != null) return err(500, "500", "请选择区县");
        return ok(obj("domains", obj("portal_url", "http://" + r.host(), "lp_url", "ws://" + r.host(),
                "areaId", s(area, "areaId"), "areaCode", s(area, "areaCode"), "areaName", s(area, "areaname"))));
    }

    // ---- login and account
    private void login() {
        on("/gw/ucsapi/sso/auth/rand/app", r -> {
            if (r.p("appId").isEmpty()) return err(400, "400", "缺少appId");
            String rand = UUID.randomUUID().toString().replace("-", "");
            st.rands.put(rand, r.p("appId"));
            return ok(obj("appId", r.p("appId"), "rand", rand));
        });
        StubServer.Handler token = this::token;
        on("/gw/ucsapi/sso/oauth/token", token);
        on("/gw/ucsapi/sso/oauth/service/token", token);
        on("/gw/ucsapi/isch-c/v1/teacher/classes", r -> {
            Store.Session s = session(r);
            if (!Store.teacher(s.role)) return err(500, "500", "当前身份不是教师");
            JsonArray classes = new JsonArray();
            Set<String> names = new LinkedHashSet<>(), stages = new LinkedHashSet<>();
            for (JsonElement id : s.role.getAsJsonArray("classIds")) {
                JsonObject c = st.clazz(id.getAsString());
                classes.add(obj("classId", s(c, "classId"), "className", s(c, "className"), "gradeName", s(c, "gradeName")));
                names.add(s(c, "gradeName") + s(c, "className"));
                stages.add(s(c, "studyStageCode"));
            }
            return ok(obj("phone", s(acc(s), "phone"), "schoolName", s(st.school(s(s.role, "orgId")), "orgName"),
                    "allClassInfo", String.join(",", names), "allStudyStageCode", String.join(",", stages), "classList", classes));
        });
        StubServer.Handler parent = r -> {
            Store.Session s = session(r);
            JsonObject child = st.studentInfo(s(s.role, "bizUsername"));
            if (!"0".equals(s(s.role, "bizRole"))) return err(500, "500", "当前身份没有关联学生");
            // a parent who has not joined a class yet (a guest): no child, so no class
            return ok(obj("phone", s(acc(s), "phone"), "realName", s(acc(s), "realname"), "stuInfo", child == null ? new JsonObject() : child));
        };
        on("/gw/ucsapi/sso/auth/token/users", parent);
        on("/gw/ucsapi/isch-c/v1/student/parent/info", parent);
        on("/gw/ucsapi/isch-c/v1/student/info", r -> {
            Store.Session s = session(r);
            JsonObject info = st.studentInfo("4".equals(s(s.role, "bizRole")) ? s.user : s(s.role, "bizUsername"));
            return info == null ? err(500, "500", "未找到学生信息") : ok(info);
        });
        on("/gw/ucsapi/sso/interface/login/student_parents/weixin", r -> weixinRoles(r, false));
        on("/gw/ucsapi/sso/interface/login/teacher/weixin", r -> weixinRoles(r, true));
        on("/gw/ucsapi/sso/auth/token/parent_app/users", r -> roles(acc(session(r)), false));
        on("/gw/ucsapi/sso/interface/login/account/parent_app", r -> {
            JsonObject acc = st.account(r.p("account"));
            if (acc == null || !s(acc, "password").equals(r.p("password"))) return err(500, "500", "账号或密码错误");
            return roles(acc, false);
        });
        on("/gw/ucsapi/sso/api/v1/binder/state/weixin", r -> ok(obj("bindState", !s(acc(session(r)), "unionId").isEmpty())));
        on("/gw/ucsapi/sso/api/v1/binder/weixin", r -> {
            JsonObject acc = acc(session(r)), other = st.find("accounts", "unionId", r.p("unionId"));
            if (r.p("unionId").isEmpty()) return err(400, "400", "缺少unionId");
            if (other != null && other != acc) return err(500, "500", "该微信已绑定其他账号");
            acc.addProperty("unionId", r.p("unionId"));
            return ok(null);
        });
        on("/gw/ucsapi/sso/api/v1/unbinder/weixin", r -> {
            acc(session(r)).remove("unionId");
            return ok(null);
        });
        sv.prefixes.put("/live/api/v1/logout/", r -> {
            st.map("callDevices").remove(r.path.substring("/live/api/v1/logout/".length()));
            return ok(null);
        });
        on("/A01/A01043/A01043015/list.json", r -> st.d.get("privacy"));
        on("/gw/ucsapi/sso/api/v1/password/check", r -> {
            JsonObject acc = acc(session(r));
            String p = s(acc, "password");
            boolean weak = p.length() < 8 || p.matches("\\d+") || p.matches("[A-Za-z]+");
            return ok(acc.has("mustChangePassword") && acc.get("mustChangePassword").getAsBoolean() ? "1" : weak ? "2" : "0");
        });
        on("/gw/ucsapi/isch-c/v1/audit/info", r -> {
            Store.Session s = session(r);
            if (inClass(s.role)) return ok(obj("auditState", "1"));
            JsonObject audit = acc(s).getAsJsonObject("audit");
            return audit != null ? ok(audit) : err(500, "507", "尚未加入班级");
        });
        on("/gw/ucsapi/isch-c/v1/audit/remind", r -> {
            Store.Session s = session(r);
            JsonObject audit = acc(s).getAsJsonObject("audit");
            if (audit == null || !"0".equals(s(audit, "auditState"))) return err(500, "500", "没有待审核的申请");
            st.addMessage("2", "入班审核提醒", s(acc(s), "realname") + "申请加入班级，请审核", s.user, st.expand(s(audit, "classId") + "_t"), null);
            return ok("已提醒班主任审核");
        });
    }

    private boolean inClass(JsonObject role) {
        return role.has("classIds") && role.getAsJsonArray("classIds").size() > 0 || st.studentRole(s(role, "bizUsername")) != null;
    }

    private Object token(StubServer.Req r) {
        String[] client;
        try {
            client = new String(Base64.getDecoder().decode(r.header("Authorization").replaceFirst("(?i)^basic\\s+", "").trim()), StandardCharsets.UTF_8).split(":", 2);
        } catch (IllegalArgumentException e) {
            client = new String[0];
        }
        if (client.length < 2 || !client[0].equals(st.rands.get(client[1]))) throw new Store.Fail(401, 401, "客户端认证失败");
        JsonObject auth = r.p("authParam").isEmpty() ? new JsonObject() : JsonParser.parseString(r.p("authParam")).getAsJsonObject();
        String grant = r.p("grant_type").isEmpty() ? "password" : r.p("grant_type");
        JsonObject acc, role;
        switch (grant) {
            case "refresh_token" -> {
                Store.Session old = st.session(r.p("refresh_token"), true);
                st.revoke(old);
                acc = acc(old);
                role = old.role;
            }
            case "role_change" -> {
                Store.Session old = st.session(r.p("access_token"), false);
                acc = acc(old);
                role = st.role(acc, r.p("bizUsername"), r.p("bizRole"));
                st.revoke(old);
            }
            case "weixin_teacher", "weixin_student_parent" -> {
                acc = st.find("accounts", "unionId", s(auth, "unionId"));
                if (acc == null) throw new Store.Fail(400, err(5002, "5002", "该微信尚未绑定账号"));
                role = st.role(acc, s(auth, "username"), "");
            }
            default -> {
                String user = !r.p("username").isEmpty() ? r.p("username") : !s(auth, "loginAccount").isEmpty() ? s(auth, "loginAccount") : s(auth, "username");
                String pwd = !r.p("password").isEmpty() ? r.p("password") : s(auth, "pwd");
                acc = st.account(user);
                if (acc == null || !s(acc, "password").equals(pwd)) throw new Store.Fail(400, err(400, "400", "用户名或密码错误"));
                // AuthParamBean's username names the chosen role when loginAccount names the account
                String biz = !r.p("bizUsername").isEmpty() ? r.p("bizUsername") : auth.has("loginAccount") ? s(auth, "username") : "";
                role = st.role(acc, biz, r.p("bizRole"));
            }
        }
        return st.loginResult(st.issue(acc, role));
    }

    /**
     * UserRoleInfo / ChooseRoleBean: the account's roles (teacher roles only, or all but teacher
     * roles). The app shows bizRole as the role's name and logs in as the chosen entry's username.
     */
    private JsonObject roles(JsonObject acc, boolean teachers) {
        JsonArray l = new JsonArray();
        for (JsonObject role : list(acc.getAsJsonArray("roles"))) {
            if (Store.teacher(role) != teachers) continue;
            String as = s(role, "bizUsername").isEmpty() ? s(acc, "username") : s(role, "bizUsername");
            l.add(obj("username", as, "realname", s(acc, "realname"), "bizRole", st.bizRealname(acc, role),
                    "bizUsername", s(role, "bizUsername"), "bizRealname", st.bizRealname(acc, role)));
        }
        return l.size() == 0 ? err(500, "500", "该账号没有可用身份") : ok(l);
    }

    private JsonObject weixinRoles(StubServer.Req r, boolean teachers) {
        JsonObject acc = st.find("accounts", "unionId", r.p("unionId"));
        return acc == null ? err(500, "115W006", "该微信尚未绑定账号") : roles(acc, teachers);
    }

    // ---- platform, pop-ups, UI config, version, events, temperatures, class circle
    private void config() {
        on("/gw/baseapi/uconfig/cfg/PLATFORM_ABB", r -> ok(obj("host", s(st.d, "platformHost"))));
        on("/operation/nboc/popup/app_home.json", r -> {
            r.send(200, "application/javascript;charset=utf-8", ("var popups = " + st.arr("popups")).getBytes(StandardCharsets.UTF_8));
            return null;
        });
        on("/gw/baseapi/uiconfig/v1/version", r -> {
            session(r);
            return ok(obj("version", s(st.d.getAsJsonObject("uiConfig"), "version")));
        });
        on("/gw/baseapi/uiconfig/v1/config", r -> {
            JsonObject role = session(r).role;
            return ok(st.d.getAsJsonObject("uiConfig").get(Store.teacher(role) ? "teacher" : "4".equals(s(role, "bizRole")) ? "student" : "parent"));
        });
        on("/gw/appmn/appVersion/queryAppVersion", r -> {
            JsonObject best = null;
            for (JsonObject v : list(st.arr("versions"))) {
                if ((r.p("code").isEmpty() || r.p("code").equals(s(v, "code"))) && (r.p("type").isEmpty() || r.p("type").equals(s(v, "type")))
                        && (best == null || compare(s(v, "version"), s(best, "version")) > 0)) best = v;
            }
            if (best == null) return err(500, "500", "没有版本信息");
            JsonObject out = best.deepCopy();
            out.addProperty("apkUrl", "http://" + r.host() + "/gw/appmn/appVersion/apk/" + s(best, "id"));
            return ok(out);
        });
        on("/gw/appmn/appVersion/getAppFile", r -> st.find("versions", "id", r.p("id")) == null ? err(500, "500", "没有该版本")
                : ok(obj("apkUrl", "http://" + r.host() + "/gw/appmn/appVersion/apk/" + r.p("id"))));
        sv.prefixes.put("/gw/appmn/appVersion/apk/", r -> {
            JsonObject v = st.find("versions", "id", r.path.substring(r.path.lastIndexOf('/') + 1));
            if (v == null) throw new Store.Fail(404, 404, "没有该版本");
            r.send(200, "application/vnd.android.package-archive", ("apk " + s(v, "code") + " " + s(v, "version")).getBytes(StandardCharsets.UTF_8));
            return null;
        });
        on("/gw/statsapi/v1/events", r -> {
            JsonObject e = r.json().getAsJsonObject();
            e.addProperty("received", Store.now());
            st.arr("events").add(e);
            return ok(obj("count", e.has("events") ? e.getAsJsonArray("events").size() : 0));
        });
        on("/gw/sbocapi/temperature_gun/v1/temperatures", r -> {
            Store.Session s = session(r);
            if (!r.json().isJsonArray()) throw new Store.Fail(400, 400, "需要体温记录数组");
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject t = e.getAsJsonObject();
                t.addProperty("uploadedBy", s.user);
                st.arr("temperatures").add(t);
            }
            return ok(null);
        });
        on("/gw/sbocapi/sboc_class_circle/v1/cc/topics/add", r -> {
            Store.Session s = session(r);
            JsonObject t = r.json().getAsJsonObject();
            if (!t.has("classList") || t.getAsJsonArray("classList").size() == 0) return obj("code", 1, "message", "请选择班级");
            t.addProperty("topicId", st.id("t"));
            t.addProperty("author", s.user);
            st.arr("topics").add(t);
            return ok0(obj("topicId", s(t, "topicId")));
        });
        // O3: the more-action menu's api-get (like: data 1 = liked now, 2 = liked before) and
        // api-post (collect: the body is the JSON after "?params=").
        on("/gw/rescenterapi/nrms/rms/v1/resource/like", r -> {
            String key = session(r).user + "/" + r.p("resId");
            if (r.p("resId").isEmpty()) return err(400, "400", "缺少resId");
            boolean before = st.map("likes").has(key);
            st.map("likes").addProperty(key, Store.now());
            return ok(before ? 2 : 1);
        });
        on("/gw/rescenterapi/nrms/rms/v1/resource/collect", r -> {
            Store.Session s = session(r);
            String res = s(r.json().getAsJsonObject(), "resId");
            if (res.isEmpty()) return err(400, "400", "缺少resId");
            st.arr("collects").add(obj("user", s.user, "resId", res, "time", Store.now()));
            return ok(obj("msg", "收藏成功"));
        });
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "")) : 0, i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "")) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    // ---- notices and message centre
    private void notices() {
        on("/gw/mcsapi/mcs/message/v1", r -> {
            Store.Session s = session(r);
            if (r.p("content").trim().isEmpty()) return err(400, "400", "内容不能为空");
            // The publish page sends no title: the notice is titled with its text's first line.
            String title = !r.p("title").isEmpty() ? r.p("title") : r.p("content").trim().split("\n")[0];
            if (title.length() > 20) title = title.substring(0, 20);
            Set<String> to = new LinkedHashSet<>();
            for (String x : r.p("receivers").split(",")) if (!x.trim().isEmpty()) to.addAll(st.expand(x.trim()));
            if (to.isEmpty()) return err(500, "500", "请选择接收人");
            JsonObject m = st.addMessage(r.p("msgType").isEmpty() ? "1" : r.p("msgType"), title, r.p("content"), s.user, to,
                    obj("attachment", r.p("attachment"), "url", r.p("url")));
            return ok(obj("msg_id", s(m, "msg_id")));
        });
        on("/gw/mcsapi/mcs/user/msg/page/v1", r -> {
            String user = session(r).user;
            List<String> types = Arrays.asList(r.p("msgType").split(","));
            JsonArray mine = new JsonArray();
            List<JsonObject> all = list(st.arr("messages"));
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject m = all.get(i);
                if ((r.p("msgType").isEmpty() || types.contains(s(m, "msg_type"))) && (has(m, "receivers", user) || user.equals(s(m, "sender_username")))) mine.add(Store.view(m, user));
            }
            int size = r.p("page").isEmpty() ? (r.p("size").isEmpty() ? 20 : Integer.parseInt(r.p("size"))) : 10;
            int from = r.p("page").isEmpty() ? 0 : (Integer.parseInt(r.p("page")) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(mine.size(), from + size); i++) page.add(mine.get(i));
            return ok(page);
        });
        on("/gw/mcsapi/mcs/user/read/v1", r -> {
            String user = session(r).user;
            for (String id : r.p("id").split(",")) {
                JsonObject m = st.find("messages", "msg_id", id.trim());
                if (m != null && has(m, "receivers", user) && !has(m, "readers", user)) m.getAsJsonArray("readers").add(user);
            }
            return ok(null);
        });
        on("/gw/mcsapi/mcs/sent/read/user/v1", r -> {
            session(r);
            JsonObject m = st.find("messages", "msg_id", r.p("msgId"));
            if (m == null) return err(500, "500", "通知不存在");
            JsonArray l = new JsonArray();
            for (JsonElement u : m.getAsJsonArray("receivers")) {
                if (has(m, "readers", u.getAsString()) != "0".equals(r.p("type"))) {
                    JsonObject a = st.account(u.getAsString());
                    String type = a == null ? "" : s(a.getAsJsonArray("roles").get(0).getAsJsonObject(), "bizRole");
                    l.add(obj("username", u.getAsString(), "realname", s(a, "realname"), "usertype", type));
                }
            }
            return ok(l);
        });
        on("/gw/mcsapi/mcs/sent/remind/v1", r -> {
            Store.Session s = session(r);
            JsonObject m = st.find("messages", "msg_id", r.p("msgId"));
            if (m == null || !s.user.equals(s(m, "sender_username"))) return err(500, "500", "通知不存在");
            Set<String> unread = new LinkedHashSet<>();
            for (JsonElement u : m.getAsJsonArray("receivers")) if (!has(m, "readers", u.getAsString())) unread.add(u.getAsString());
            if (unread.isEmpty()) return err(500, "500", "接收人都已读");
            st.addMessage("2", "通知提醒", "请查看通知：" + s(m, "title"), s.user, unread, null);
            return ok(unread.size());
        });
        on("/gw/mcsapi/mcs/tpl/v1", r -> {
            List<JsonObject> l = list(st.arr("templates"));
            l.removeIf(t -> !s(t, "pid").equals(r.p("pid")));
            int page = r.p("page").isEmpty() ? 1 : Integer.parseInt(r.p("page"));
            JsonArray records = new JsonArray();
            for (int i = (page - 1) * 10; i < Math.min(l.size(), page * 10); i++) records.add(l.get(i));
            return ok(obj("records", records, "current", page, "pages", (l.size() + 9) / 10, "total", l.size()));
        });
        on("/gw/mcsapi/mcs/tpl/type/v1", r -> {
            JsonArray l = new JsonArray();
            for (JsonObject t : list(st.arr("templateTypes"))) if (r.p("usertype").isEmpty() || has(t, "usertypes", r.p("usertype"))) l.add(t);
            return ok(l);
        });
    }

    // ---- contacts
    private void contacts() {
        on("/gw/ucsapi/isch-c/v1/org/school/myorg", r -> {
            Store.Session s = session(r);
            JsonArray orgs = new JsonArray();
            JsonObject top;
            if (Store.teacher(s.role)) {
                top = st.school(s(s.role, "orgId"));
                orgs.add(org(s(top, "orgId"), "1", s(top, "orgName") + "教师", "2", "", st.teachers(s(top, "orgId")).size()));
                for (JsonElement id : s.role.getAsJsonArray("classIds")) addClass(orgs, st.clazz(id.getAsString()));
            } else {
                JsonObject child = st.studentInfo("4".equals(s(s.role, "bizRole")) ? s.user : s(s.role, "bizUsername"));
                if (child == null) return ok(obj("orgs", orgs, "myTopOrg", null, "dataVersion", "1"));
                JsonObject c = st.clazz(s(child, "classId"));
                top = st.school(s(c, "schoolId"));
                orgs.add(org(s(c, "classId") + "_t", "1", s(c, "className") + "老师", "2", s(c, "classId"), st.teachers(s(c, "classId") + "_t").size()));
                addClass(orgs, c);
            }
            return ok(obj("orgs", orgs, "myTopOrg", obj("orgId", s(top, "orgId"), "orgName", s(top, "orgName")), "dataVersion", "1"));
        });
        on("/gw/ucsapi/isch-c/v1/org/school/teacher/class/student_parent/myorguser", r -> {
            session(r);
            return ok(st.classStudents(r.p("orgId")));
        });
        on("/gw/ucsapi/isch-c/v1/org/school/user/myorguser", r -> {
            session(r);
            JsonObject q = r.json().getAsJsonObject();
            return ok(obj("users", "3".equals(s(q, "orgType")) ? st.classStudents(s(q, "orgId")) : st.teachers(s(q, "orgId"))));
        });
        on("/gw/ucsapi/isch-c/v1/userinfo", r -> {
            session(r);
            JsonArray l = new JsonArray();
            String name = r.p("name");
            for (JsonObject a : list(st.arr("accounts"))) {
                if (name.isEmpty() || !(s(a, "realname").contains(name) || s(a, "username").contains(name) || s(a, "phone").contains(name))) continue;
                JsonObject role = a.getAsJsonArray("roles").get(0).getAsJsonObject();
                JsonObject u = st.contact(a, role);
                if ("4".equals(s(role, "bizRole"))) {
                    JsonArray parents = new JsonArray();
                    for (JsonObject[] p : st.holders(x -> "0".equals(s(x, "bizRole")) && s(a, "username").equals(s(x, "bizUsername")))) parents.add(st.contact(p[0], p[1]));
                    u.add("parentOrgUserList", parents);
                }
                l.add(u);
            }
            return ok(l);
        });
    }

    private JsonObject org(String id, String type, String name, String userType, String parent, int count) {
        return obj("orgId", id, "orgType", type, "orgName", name, "orgTypeName", "1".equals(type) ? "教师" : "班级",
                "userType", userType, "userTypeName", "2".equals(userType) ? "教师" : "家长", "parentOrgId", parent, "userCount", count, "dataVersion", "1");
    }

    private void addClass(JsonArray orgs, JsonObject c) {
        if (c != null) orgs.add(org(s(c, "classId"), "3", s(c, "gradeName") + s(c, "className"), "0", s(c, "schoolId"), st.classStudents(s(c, "classId")).size()));
    }

    // ---- single chat
    private void chat() {
        on("/uxinapi/v1.0/handler/send_single_chat", r -> {
            JsonObject q = r.json().getAsJsonObject();
            if (st.account(s(q, "user_account")) == null || st.account(s(q, "receiver_account")) == null) return err(500, "500", "用户不存在");
            JsonObject m = obj("message_id", st.id("c"), "sender_account", s(q, "user_account"), "receiver_account", s(q, "receiver_account"),
                    "text", s(q, "text"), "created", System.currentTimeMillis(), "delivered", false);
            st.arr("chats").add(m);
            st.sockets.push(s(q, "receiver_account"), "notify", obj("msg_type", "9", "msg_id", s(m, "message_id"), "sender_account", s(q, "user_account")));
            return ok(obj("message_id", s(m, "message_id")));
        });
        on("/uxinapi/v1.0/handler/get_saingle_chat", r -> {
            String user = s(r.json().getAsJsonObject(), "user_account");
            JsonArray l = new JsonArray();
            for (JsonObject m : list(st.arr("chats"))) {
                if (!user.equals(s(m, "receiver_account")) || m.get("delivered").getAsBoolean()) continue;
                m.addProperty("delivered", true);
                JsonObject v = m.deepCopy();
                v.remove("delivered");
                l.add(v);
            }
            return ok(l);
        });
    }

    // ---- files
    private void files() {
        on("/appnass/v1/sign", r -> {
            for (String k : new String[]{"timestamp", "rcode", "appId", "app"}) if (r.p(k).isEmpty()) return err(400, "400", "缺少" + k);
            return ok(st.sign(r.p("appId"), r.p("app"), r.p("timestamp"), r.p("rcode")));
        });
        on("/appnass/v1/appupload", r -> {
            java.util.Map<String, Object[]> parts = r.parts();
            String[] f = new String[6];
            String[] keys = {"appid", "app", "timestamp", "rcode", "sign", "filetype"};
            for (int i = 0; i < keys.length; i++) f[i] = parts.containsKey(keys[i]) ? new String((byte[]) parts.get(keys[i])[1], StandardCharsets.UTF_8) : "";
            Object[] file = parts.get("uploadfile");
            if (file == null || file[0] == null) return err(400, "400", "缺少上传文件");
            if (!st.sign(f[0], f[1], f[2], f[3]).equals(f[4])) return err(403, "403", "签名错误");
            String name = new String(((String) file[0]).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            st.files.put(f[3], (byte[]) file[1]);
            st.arr("files").add(obj("rcode", f[3], "fileName", name, "fileType", f[5]));
            JsonObject o = ok(obj("fileName", name, "fileType", f[5], "rcode", f[3]));
            o.addProperty("msg", "上传成功");
            return o;
        });
        sv.prefixes.put("/appnass/v1/appdownload/", r -> {
            String[] p = r.path.substring("/appnass/v1/appdownload/".length()).split("/");
            if (p.length < 4 || !st.sign(p[0], p[1], p[2], p[3]).equals(r.p("sign"))) throw new Store.Fail(403, 403, "签名错误");
            return file(r, p[3]);
        });
        sv.prefixes.put("/appnass/v1/appshow/", r -> file(r, r.path.substring(r.path.lastIndexOf('/') + 1)));
        sv.prefixes.put("/gw/ucsapi/head_photo/user/", r -> {
            String[] p = r.path.substring("/gw/ucsapi/head_photo/user/".length()).split("/");
            if (st.account(p[0]) == null) throw new Store.Fail(404, 404, "用户不存在");
            int size = p.length > 1 ? Math.max(16, Math.min(300, Integer.parseInt(p[1]))) : 100;
            BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((p[0].hashCode() & 0xff) / 255f, 0.5f, 0.9f);
            for (int x = 0; x < size; x++) for (int y = 0; y < size; y++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            r.send(200, "image/png", out.toByteArray());
            return null;
        });
    }

    /** A stored file, honouring "Range: bytes=N-". */
    private Object file(StubServer.Req r, String rcode) throws Exception {
        byte[] b = st.files.get(rcode);
        if (b == null) throw new Store.Fail(404, 404, "文件不存在");
        String name = s(st.find("files", "rcode", rcode), "fileName");
        String type = URLConnection.guessContentTypeFromName(name);
        String range = r.header("Range");
        int from = range.startsWith("bytes=") ? Integer.parseInt(range.substring(6).split("-")[0]) : 0;
        if (from > 0) {
            r.ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (b.length - 1) + "/" + b.length);
            r.send(206, type == null ? "application/octet-stream" : type, Arrays.copyOfRange(b, Math.min(from, b.length), b.length));
        } else {
            r.send(200, type == null ? "application/octet-stream" : type, b);
        }
        return null;
    }

    // ---- coins
    private void coins() {
        on("/ub/interface/data_report.jsp", r -> {
            JsonObject p = JsonParser.parseString(r.p("p")).getAsJsonObject();
            JsonArray out = new JsonArray();
            if (!Store.md5(s(p, "a") + s(p, "ac") + s(p, "c")).equalsIgnoreCase(r.p("random"))) {
                out.add(obj("result", "0", "info", "校验失败", "count", 0, "ad", s(p, "ad")));
                return out;
            }
            int n = s(p, "s").isEmpty() ? 1 : Integer.parseInt(s(p, "s"));
            boolean done = "u_signin".equals(s(p, "c")) ? signIn(s(p, "a"), n) : add(s(p, "a"), n);
            // count: the coins this report earned (the player's reward popup shows "+count").
            out.add(obj("result", done ? "1" : "0", "info", done ? "获得" + n + "优币" : "今日已签到", "count", done ? n : 0, "ad", s(p, "ad")));
            return out;
        });
        on("/ub/interface/user_sign.jsp", r -> obj("result", signIn(s(session(r).role, "bizUsername"), st.d.get("signCoins").getAsInt()) ? 1 : 0));
        on("/ub/interface/is_sign.jsp", r -> obj("result", Store.now("yyyy-MM-dd").equals(s(st.map("signDays"), s(session(r).role, "bizUsername"))) ? 1 : 0));
        on("/ub/interface/credit.jsp", r -> {
            JsonArray l = new JsonArray();
            l.add(obj("unuse", coins(s(session(r).role, "bizUsername"))));
            return l;
        });
        on("/gw/rescenterapi/nrms/rms/v1/clocktask/commit_task", r -> {
            JsonObject t = r.json().getAsJsonObject();
            t.addProperty("user", session(r).user);
            t.addProperty("time", Store.now());
            st.arr("clockTasks").add(t);
            return ok(null);
        });
    }

    private int coins(String user) {
        return st.map("coins").has(user) ? st.map("coins").get(user).getAsInt() : 0;
    }

    private boolean add(String user, int n) {
        st.map("coins").addProperty(user, coins(user) + n);
        return true;
    }

    private boolean signIn(String user, int n) {
        if (Store.now("yyyy-MM-dd").equals(s(st.map("signDays"), user))) return false;
        st.map("signDays").addProperty(user, Store.now("yyyy-MM-dd"));
        return add(user, n);
    }

    // ---- calls (records come from the call WebSocket, see Sockets)
    private void calls() {
        JsonObject cfg = st.d.getAsJsonObject("call");
        on("/live/api/v1/rtc/sig", r -> r.p("callingUser").isEmpty() ? obj("code", 1, "message", "缺少参数")
                : ok0(obj("sig", Store.md5(r.p("callingUser") + st.secret), "sdkappid", cfg.get("sdkAppId").getAsInt(), "secretkey", "")));
        on("/live/api/v1/duration/value", r -> {
            JsonObject school = st.find("schools", "orgId", r.p("schoolId"));
            return obj("code", 0, "data", school == null || s(school, "callMinutes").isEmpty() ? "-" : s(school, "callMinutes"));
        });
        on("/live/api/v1/duration", r -> obj("code", 0, "data", obj("residue_duration", residue(r.p("callingNumber")) / 60, "delay_residue_duration", cfg.get("bufferMinutes").getAsInt())));
        on("/live/api/v1/records", r -> {
            List<JsonObject> l = list(st.arr("callRecords"));
            l.removeIf(c -> !s(c, "called_number").equals(r.p("parentAccount")));
            int offset = r.p("offset").isEmpty() ? 0 : Integer.parseInt(r.p("offset")), limit = r.p("limit").isEmpty() ? 15 : Integer.parseInt(r.p("limit"));
            JsonArray page = new JsonArray();
            for (int i = l.size() - 1 - offset; i >= 0 && i > l.size() - 1 - offset - limit; i--) page.add(l.get(i));
            JsonObject o = ok0(page);
            o.addProperty("total", l.size());
            o.addProperty("total_page", (l.size() + limit - 1) / limit);
            return o;
        });
    }

    /** Seconds of talk left this month for a card. */
    private long residue(String card) {
        long used = 0;
        for (JsonObject c : list(st.arr("callRecords"))) {
            if (card.equals(s(c, "calling_number")) && "1".equals(s(c, "if_accept")) && s(c, "day").startsWith(Store.now("yyyy-MM"))) {
                long end = c.get("called_hangup").getAsLong() == 0 ? System.currentTimeMillis() / 1000 : c.get("called_hangup").getAsLong();
                used += end - c.get("called_accept_reject_at").getAsLong();
            }
        }
        return Math.max(0, st.d.getAsJsonObject("call").get("monthlySeconds").getAsLong() - used);
    }

    // ---- student cards
    private void escard() {
        // val 0: the child's school manages the card itself (the app keeps its card-management item closed)
        on("/gw/ucsapi/isch-c/v1/escard/permission", r -> {
            JsonObject child = childRole(session(r));
            return ok(obj("val", child != null && "true".equals(s(st.school(s(child, "orgId")), "cardManaged")) ? 0 : 1));
        });
        on("/gw/ucsapi/isch-c/v1/escard/class_mode", r -> {
            JsonObject child = childRole(session(r));
            if (child == null) return err(500, "500", "未找到学生信息");
            return ok(obj("studyTimeSwitch", s(child, "studyTimeSwitch").isEmpty() ? "0" : s(child, "studyTimeSwitch")));
        });
        on("/gw/ucsapi/isch-c/v1/escard/pat_card", r -> {
            JsonObject child = childRole(session(r));
            if (child == null) return err(500, "500", "未找到学生信息");
            if (!r.p("patCard").matches("\\d{6,20}")) return err(500, "500", "卡号格式错误");
            if (!st.holders(x -> r.p("patCard").equals(s(x, "patCard")) && x != child).isEmpty()) return err(500, "500", "该卡已被绑定");
            child.addProperty("patCard", r.p("patCard"));
            return ok(null);
        });
        on("/escard/v1/access_token", r -> {
            JsonObject q = r.json().getAsJsonObject();
            if (s(q, "sign").isEmpty() || s(q, "manufactorId").isEmpty()) return obj("code", 1, "message", "参数错误");
            String token = st.id("tp");
            st.map("cardTokens").addProperty(token, s(q, "manufactorId"));
            return ok0(obj("accessToken", token));
        });
        on("/escard/v1/verify_user", r -> {
            if (!st.map("cardTokens").has(r.p("accessToken"))) return obj("code", 1, "message", "令牌无效");
            if (st.holders(x -> "4".equals(s(x, "bizRole")) && r.p("studentId").equals(s(x, "patCard"))).isEmpty()) return obj("code", 1, "message", "学生不存在");
            return ok0(obj("redirectUrl", r.p("redirectUrl") + "?studentId=" + r.p("studentId") + "&token=" + r.p("accessToken")));
        });
        on("/escard/v1/device_message", r -> {
            JsonObject q = r.json().getAsJsonObject();
            JsonArray imeis = q.has("imeis") ? q.getAsJsonArray("imeis") : new JsonArray();
            if (imeis.size() == 0) return obj("code", 1, "message", "缺少设备");
            for (JsonElement imei : imeis) {
                if (imei.isJsonNull() || st.holders(x -> imei.getAsString().equals(s(x, "patCard"))).isEmpty()) return obj("code", 1, "message", "设备不存在");
            }
            q.addProperty("time", Store.now());
            st.arr("watchMessages").add(q);
            return obj("code", 0, "message", "success");
        });
    }

    /** The student role a parent (or student) session acts for. */
    private JsonObject childRole(Store.Session s) {
        return st.studentRole("4".equals(s(s.role, "bizRole")) ? s.user : s(s.role, "bizUsername"));
    }

    // ---- the home list's public information (data.json publicInfo), for signed-in users
    private void publicInfo() {
        JsonObject info = st.d.getAsJsonObject("publicInfo");
        on("/gw/baseapi/publicinfo/v1/apps", r -> {
            session(r);
            return ok(obj("apps", info.get("apps")));
        });
        on("/gw/baseapi/publicinfo/v1/pictures", r -> {
            session(r);
            return ok(obj("infosList", info.get("pictures")));
        });
        on("/gw/baseapi/publicinfo/v1/resources", r -> {
            session(r);
            return ok(info.get("resources"));
        });
    }

    // ---- H5 pages and their calls
    private static final String[][] PAGES = {
            {"weChatBind/", "wechatbind"}, {"myInfo/", "myinfo"}, {"changeMPNum", "phone"}, {"indPhone", "phone"},
            {"Registration", "register"}, {"changePafterL", "password"}, {"cancelAccount", "cancel"}, {"JoinClass", "joinclass"},
            {"Qr", "qr"}, {"Help", "help"}, {"parentSOS", "cardcontacts"}, {"parentContacts", "cardcontacts"}, {"ub_mobile_ui", "coins"}};

    private void pages() {
        StubServer.Handler page = r -> {
            String name = r.path.startsWith("/h5/") ? r.path.substring(4) : null;
            for (String[] p : PAGES) if (name == null && r.path.contains(p[0])) name = p[1] + ".html";
            if (name == null) name = "page.html";
            InputStream in = name.contains("..") ? null : Api.class.getResourceAsStream("/stubserver/h5/" + name);
            if (in == null) throw new Store.Fail(404, 404, "no page " + name);
            r.send(200, name.endsWith(".js") ? "application/javascript;charset=utf-8" : "text/html;charset=utf-8", in.readAllBytes());
            return null;
        };
        for (String p : new String[]{"/ucsui/usercentermobile", "/ub_mobile_ui", "/sui/", "/nrmsui/", "/csui/", "/h5/"}) sv.prefixes.put(p, page);
        on("/ucsui/api/register", r -> {
            JsonObject q = r.json().getAsJsonObject();
            String user = s(q, "username");
            if (user.isEmpty() || st.account(user) != null || (!s(q, "phone").isEmpty() && st.account(s(q, "phone")) != null)) return err(500, "500", "用户名或手机号已被使用");
            if (s(q, "password").length() < 8) return err(500, "500", "密码至少8位");
            boolean teacher = "teacher".equals(s(q, "type"));
            JsonObject school = st.school(s(q, "schoolId"));
            if (teacher && school == null) return err(500, "500", "学校不存在");
            String area = school != null ? s(school, "areaId") : s(st.arr("schools").get(0).getAsJsonObject(), "areaId");
            JsonArray roles = new JsonArray();
            roles.add(teacher ? obj("bizRole", "2", "bizUsername", user, "orgId", s(school, "orgId"), "classIds", new JsonArray()) : obj("bizRole", "0", "bizUsername", ""));
            st.arr("accounts").add(obj("username", user, "password", s(q, "password"), "phone", s(q, "phone"), "realname", s(q, "realname"), "areaId", area, "roles", roles));
            return ok(obj("areaId", area, "userName", user));
        });
        on("/ucsui/api/bind_weixin", r -> {
            JsonObject q = r.json().getAsJsonObject(), acc = st.account(s(q, "account"));
            if (acc == null || !s(acc, "password").equals(s(q, "password"))) return err(500, "500", "账号或密码错误");
            if (s(q, "openId").isEmpty() || st.find("accounts", "unionId", s(q, "openId")) != null) return err(500, "500", "该微信已绑定账号");
            acc.addProperty("unionId", s(q, "openId"));
            return ok(obj("areaId", s(acc, "areaId"), "userName", s(acc, "username")));
        });
        on("/ucsui/api/password", r -> {
            Store.Session s = session(r);
            JsonObject q = r.json().getAsJsonObject(), acc = acc(s);
            if (!s(acc, "password").equals(s(q, "oldPassword"))) return err(500, "500", "原密码错误");
            if (s(q, "newPassword").length() < 8 || s(q, "newPassword").equals(s(q, "oldPassword"))) return err(500, "500", "新密码至少8位且不同于原密码");
            acc.addProperty("password", s(q, "newPassword"));
            acc.remove("mustChangePassword");
            return ok(null);
        });
        on("/ucsui/api/cancel", r -> {
            Store.Session s = session(r);
            JsonObject acc = acc(s);
            if (!s(acc, "password").equals(s(r.json().getAsJsonObject(), "password"))) return err(500, "500", "密码错误");
            st.arr("accounts").remove(acc);
            st.tokens.values().removeIf(x -> x.user.equals(s.user));
            return ok(null);
        });
        on("/ucsui/api/phone", r -> {
            JsonObject acc = acc(session(r));
            String phone = s(r.json().getAsJsonObject(), "phone");
            if (!phone.matches("1\\d{10}")) return err(500, "500", "手机号格式错误");
            if (st.account(phone) != null && st.account(phone) != acc) return err(500, "500", "该手机号已被使用");
            acc.addProperty("phone", phone);
            return ok(null);
        });
        on("/ucsui/api/me", r -> {
            Store.Session s = session(r);
            JsonObject acc = acc(s);
            String name = "POST".equals(r.ex.getRequestMethod()) ? s(r.json().getAsJsonObject(), "realname") : "";
            if (!name.isEmpty() && !name.equals(s(acc, "realname"))) {
                acc.addProperty("realname", name);
                st.addMessage("13", "用户信息变更", "realname:" + Store.now("yyyyMMddHHmmss"), "", Set.of(s.user), null);
            }
            return ok(obj("username", s.user, "realname", s(acc, "realname"), "phone", s(acc, "phone"), "bizRole", s(s.role, "bizRole"),
                    "bizRealname", st.bizRealname(acc, s.role), "school", s(st.school(s(s.role, "orgId")), "orgName"), "coins", coins(s(s.role, "bizUsername")),
                    "signed", Store.now("yyyy-MM-dd").equals(s(st.map("signDays"), s(s.role, "bizUsername")))));
        });
        on("/ucsui/api/join_class", r -> {
            Store.Session s = session(r);
            JsonObject q = r.json().getAsJsonObject(), c = st.clazz(s(q, "classId"));
            if (c == null) return err(500, "500", "班级不存在");
            JsonObject audit = obj("auditState", "0", "classId", s(c, "classId"), "studentName", s(q, "studentName"), "time", Store.now());
            acc(s).add("audit", audit);
            st.addMessage("2", "入班申请", s(acc(s), "realname") + "申请加入" + s(c, "gradeName") + s(c, "className"), s.user, st.expand(s(c, "classId") + "_t"), null);
            return ok(audit);
        });
        on("/ucsui/api/org", r -> {
            JsonObject o = st.school(r.p("id")), c = st.clazz(r.p("id"));
            if (o == null && c == null) return err(500, "500", "不存在");
            return ok(obj("id", r.p("id"), "name", o != null ? s(o, "orgName") : s(c, "schoolName") + s(c, "gradeName") + s(c, "className")));
        });
        on("/ucsui/api/card_contacts", r -> {
            JsonObject child = childRole(session(r));
            if (child == null || s(child, "patCard").isEmpty()) return err(500, "500", "尚未绑定学生证");
            String key = s(child, "patCard") + "/" + r.p("kind");
            if ("POST".equals(r.ex.getRequestMethod())) st.map("cardContacts").add(key, r.json().getAsJsonObject().getAsJsonArray("list"));
            return ok(st.map("cardContacts").has(key) ? st.map("cardContacts").get(key) : new JsonArray());
        });
    }
}
