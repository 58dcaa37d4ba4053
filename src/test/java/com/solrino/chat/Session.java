package com.solrino.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrino.contact.ContactUtil;
import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.ParentDetailInfo;
import com.valrivel.lib_base.bean.SelectAreaDomainBean;
import com.valrivel.lib_base.bean.StudentDetailInfo;
import com.valrivel.lib_base.bean.TeacherDetailInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.chat.service.ChatService;
import app.contact.service.ContactService;
import app.storage.DatabaseHelper;
import app.storage.MmkvHelper;
import app.util3.JsonUtils;
import app.util3.PrefsUtils;
import app.view.AreaView;
import app.view.UserView;
import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StubServer;

/**
 * A signed-in user of the stand-in server, kept where the app reads it: the login's result under
 * MMKV user_info and the area's domain under sp_domain_detail. Where the build has no login or
 * area service yet, small stand-ins read those two entries at their routes.
 */
public class Session {
    private static final List<ActivityController<?>> screens = new ArrayList<>();
    public StubServer server = new StubServer();
    public final String url;
    private final int port;

    public Session() throws Exception {
        port = server.start(0);
        url = "http://127.0.0.1:" + port;
        PrefsUtils.getInstance().putString(BaseApplication.SP_SERVER_URL, url);
        // ARouter is set up once per JVM, with the first test's app: routes then start from this one.
        for (String holder : new String[]{"com.alibaba.android.arouter.launcher._ARouter", "com.alibaba.android.arouter.core.LogisticsCenter"}) {
            Field context = Class.forName(holder).getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        }
        standIn("/router_module_login/service_login", RouteType.PROVIDER, LoginStandIn.class);
        standIn("/router_module_area/service_area", RouteType.PROVIDER, AreaStandIn.class);
    }

    /** Signs in on the server as the login does and stores the result; the user's own database is opened next. */
    public Session as(String user, String password) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String rand = json(http, new Request.Builder().url(url + "/gw/ucsapi/sso/auth/rand/app?appId=test"))
                .getAsJsonObject("data").get("rand").getAsString();
        JsonObject login = json(http, new Request.Builder().url(url + "/gw/ucsapi/sso/oauth/token?username=" + user + "&password=" + password)
                .header("Authorization", "Basic " + Base64.getEncoder().encodeToString(("test:" + rand).getBytes("UTF-8")))
                .post(RequestBody.create(null, new byte[0])));
        Domain domain = new Domain();
        domain.setPortal_url(url);
        domain.setAreaId(login.getAsJsonObject("userinfo").get("areaId").getAsString());
        closeScreens();
        MmkvHelper.putString4("user_info", login.toString());
        MmkvHelper.putString4("sp_domain_detail", JsonUtils.toJson(domain));
        reset();
        return this;
    }

    /** The server comes back on the same address after server.stop(), with its starting data. */
    public void restart() throws Exception {
        server = new StubServer();
        server.start(port);
    }

    public void close() {
        closeScreens();
        reset();
        MmkvHelper.remove4("user_info");
        MmkvHelper.remove4("sp_domain_detail");
        server.stop();
    }

    /** Singletons that hold a user's database or its server address. */
    private static void reset() {
        DatabaseHelper.clearUxinDatabase();
        ChatService.instance = null;
        ContactService.instance = null;
        ContactUtil.instance = null;
    }

    /** Starts the activity the app asked for last (the intent it started), as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity was started");
        ActivityController<T> screen = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        screens.add(screen);
        return screen.setup().get();
    }

    /** Closes the screens the test opened (as signing out does). */
    public static void closeScreens() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        screens.clear();
    }

    /** Runs the main looper until a condition holds (work on other threads posts back to it). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }

    /** Runs work off the main thread (Room refuses it) and returns its result. */
    public static <T> T off(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static JsonObject json(OkHttpClient http, Request.Builder request) throws Exception {
        return JsonParser.parseString(http.newCall(request.build()).execute().body().string()).getAsJsonObject();
    }

    /** Puts a class at a route whose group the build does not have (another area's, not in yet). */
    @SuppressWarnings("unchecked")
    public static void standIn(String path, RouteType type, Class<?> destination) throws Exception {
        String group = path.substring(1, path.indexOf('/', 1));
        Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
        Field groups = warehouse.getDeclaredField("groupsIndex");
        Field routes = warehouse.getDeclaredField("routes");
        groups.setAccessible(true);
        routes.setAccessible(true);
        if (!((Map<String, ?>) groups.get(null)).containsKey(group)) {
            ((Map<String, RouteMeta>) routes.get(null)).put(path, RouteMeta.build(type, destination, path, group, null, -1, Integer.MIN_VALUE));
        }
    }

    /** Reads the login's result (MMKV user_info) as the login service does. */
    public static class LoginStandIn implements UserView {
        @Override
        public CacheUserInfo getCacheUserInfo() {
            String saved = MmkvHelper.getString2("user_info", "");
            if (saved.isEmpty()) return null;
            JsonObject login = JsonParser.parseString(saved).getAsJsonObject();
            JsonObject info = login.getAsJsonObject("userinfo");
            CacheUserInfo user = new CacheUserInfo();
            user.setAccessToken(login.get("access_token").getAsString());
            user.setUserName(login.get("userName").getAsString());
            user.setBizUserName(login.get("bizUserName").getAsString());
            user.setBizUsertype(login.get("bizUserType").getAsString());
            user.setBizRealName(login.get("bizRealName").getAsString());
            user.setUserType(info.get("usertype").getAsString());
            user.setRealName(info.get("realname").getAsString());
            user.setAreaId(info.get("areaId").getAsString());
            return user;
        }

        @Override public boolean isTeacher() { return false; }
        @Override public StudentDetailInfo getStudentDetail() { return null; }
        @Override public TeacherDetailInfo getTeacherDetail() { return null; }
        @Override public ParentDetailInfo getParentDetail() { return null; }
        @Override public String getPhone2() { return ""; }
        @Override public void init(Context context) { }
        @Override public void loadUserInfo() { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showError() { }
        @Override public void clearCache() { }
        @Override public void saveUserInfo() { }
        @Override public void startLogin(Context context) { }
        @Override public void saveCredentials(String username, String password, String classId) { }
        @Override public void logout() { }
        @Override public void clear() { }
        @Override public void onDestroy() { }
        @Override public void initSdk(Context mContext) { }
        @Override public void refreshView() { }
    }

    /** Reads the chosen area's domain (MMKV sp_domain_detail) as the area service does. */
    public static class AreaStandIn implements AreaView {
        @Override
        public Domain getDomain() {
            String saved = MmkvHelper.getString2("sp_domain_detail", "");
            return saved.isEmpty() ? null : JsonUtils.fromJson(saved, Domain.class);
        }

        @Override
        public Observable<SelectAreaDomainBean> fetchAreaDomains(String areaId) {
            return Observable.empty();
        }

        @Override public void clear() { }
        @Override public void init(Context context) { }
    }
}
