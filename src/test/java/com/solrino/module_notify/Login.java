package com.solrino.module_notify;

import android.content.Context;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.SelectAreaDomainBean;
import com.valrivel.lib_base.config.AppConfig;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Base64;
import java.util.Map;

import app.network.NetworkManager;
import app.notify.data.NotifyRepository;
import app.message.data.MessageRepository;
import app.share.SignedIn;
import app.view.AreaView;
import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

/**
 * The login and area services are not in this build yet: a user signs in on the stand-in server
 * (SignedIn stands at the login route) and this stands at the area route with that server as the
 * area's portal. Also the teacher app's flag, and notices sent on the server directly.
 */
public class Login {
    static final String PATH = "/router_module_area/service_area";
    static Domain domain;
    public final StubServer server = new StubServer();
    public final String url;

    public Login(String user, String password, boolean teacherApp) throws Exception {
        url = "http://127.0.0.1:" + server.start(0);
        SignedIn.as(url, user, password);
        domain = new Domain();
        domain.portal_url = url;
        domain.areaId = "111";
        routes().put(PATH, RouteMeta.build(RouteType.PROVIDER, Area.class, PATH, "router_module_area", null, -1, Integer.MIN_VALUE));
        // ARouter keeps the first test's Application for navigation() without a context; the
        // process of a device has only one.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        NotifyRepository.INSTANCE = null;
        MessageRepository.INSTANCE = null;
        AppConfig.getInstance().config(new AppConfig.DefaultConfig() {
            @Override
            public boolean isTeacherApp() {
                return teacherApp;
            }
        });
    }

    public void close() throws Exception {
        routes().remove(PATH);
        SignedIn.out();
        AppConfig.getInstance().config(new AppConfig.DefaultConfig());
        server.stop();
    }

    /** Sends a message as another user, straight to the server (form fields of the publish call). */
    public String send(String user, String password, String... fields) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String rand = json(http, new Request.Builder().url(url + "/gw/ucsapi/sso/auth/rand/app?appId=test")).getAsJsonObject("data").get("rand").getAsString();
        String token = json(http, new Request.Builder().url(url + "/gw/ucsapi/sso/oauth/token?username=" + user + "&password=" + password)
                .header("Authorization", "Basic " + Base64.getEncoder().encodeToString(("test:" + rand).getBytes("UTF-8")))
                .post(new FormBody.Builder().build())).get("access_token").getAsString();
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        return json(http, new Request.Builder().url(url + "/gw/mcsapi/mcs/message/v1").header("Authorization", "Bearer " + token)
                .post(form.build())).getAsJsonObject("data").get("msg_id").getAsString();
    }

    private static JsonObject json(OkHttpClient http, Request.Builder request) throws Exception {
        return JsonParser.parseString(http.newCall(request.build()).execute().body().string()).getAsJsonObject();
    }

    @SuppressWarnings("unchecked")
    public static Map<String, RouteMeta> routes() throws Exception {
        Field f = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
        f.setAccessible(true);
        return (Map<String, RouteMeta>) f.get(null);
    }

    /** The area service: the signed-in server as the chosen area. */
    public static class Area implements AreaView {
        @Override public Domain getDomain() { return domain; }
        @Override public Observable<SelectAreaDomainBean> fetchAreaDomains(String areaId) { return Observable.empty(); }
        @Override public void clear() { }
        @Override public void init(Context context) { }
    }
}
