package app.share;

import android.content.Context;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.ParentDetailInfo;
import com.valrivel.lib_base.bean.StudentDetailInfo;
import com.valrivel.lib_base.bean.TeacherDetailInfo;
import com.valrivel.lib_db.StaticDatabase;

import java.lang.reflect.Field;
import java.util.Base64;
import java.util.Map;

import app.network.NetworkManager;
import app.view.UserView;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The login service is not in this build yet: this stands at its route with the user a login on
 * the stand-in server gives (token, and the student or teacher details the server answers).
 */
public class SignedIn implements UserView {
    static final String PATH = "/router_module_login/service_login";
    static CacheUserInfo user;
    static StudentDetailInfo student;
    static TeacherDetailInfo teacher;

    /** Signs in on the server at url (also the area's portal) and registers this service. */
    public static void as(String url, String name, String password) throws Exception {
        NetworkManager.registerDomain("portal_url", url);
        OkHttpClient http = new OkHttpClient();
        String rand = json(http, new Request.Builder().url(url + "/gw/ucsapi/sso/auth/rand/app?appId=test")).getAsJsonObject("data").get("rand").getAsString();
        user = new CacheUserInfo();
        user.userName = name;
        user.accessToken = json(http, new Request.Builder().url(url + "/gw/ucsapi/sso/oauth/token?username=" + name + "&password=" + password)
                .header("Authorization", "Basic " + Base64.getEncoder().encodeToString(("test:" + rand).getBytes("UTF-8")))
                .post(RequestBody.create(null, new byte[0]))).get("access_token").getAsString();
        JsonObject t = json(http, new Request.Builder().url(url + "/gw/ucsapi/isch-c/v1/teacher/classes").header("Authorization", "Bearer " + user.accessToken));
        teacher = t.has("data") ? new Gson().fromJson(t, TeacherDetailInfo.class) : null;
        JsonObject s = json(http, new Request.Builder().url(url + "/gw/ucsapi/isch-c/v1/student/info").header("Authorization", "Bearer " + user.accessToken));
        student = s.has("data") ? new Gson().fromJson(s.get("data"), StudentDetailInfo.class) : null;
        routes().put(PATH, RouteMeta.build(RouteType.PROVIDER, SignedIn.class, PATH, "router_module_login", null, -1, Integer.MIN_VALUE));
    }

    /** Signs out; also closes the event database the tests wrote (a static outliving the test's files). */
    public static void out() throws Exception {
        routes().remove(PATH);
        user = null;
        if (StaticDatabase.INSTANCE != null) StaticDatabase.INSTANCE.close();
        StaticDatabase.setInstance(null);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, RouteMeta> routes() throws Exception {
        Field f = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
        f.setAccessible(true);
        return (Map<String, RouteMeta>) f.get(null);
    }

    private static JsonObject json(OkHttpClient http, Request.Builder request) throws Exception {
        return JsonParser.parseString(http.newCall(request.build()).execute().body().string()).getAsJsonObject();
    }

    @Override public CacheUserInfo getCacheUserInfo() { return user; }
    @Override public StudentDetailInfo getStudentDetail() { return student; }
    @Override public TeacherDetailInfo getTeacherDetail() { return teacher; }
    @Override public boolean isTeacher() { return teacher != null; }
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
