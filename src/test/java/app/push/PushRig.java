package app.push;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrivel.lanvavan.receiver.HeartbeatReceiver;
import com.valrivel.lanvavan.service.AppStatusService;
import com.valrivel.lanvavan.service.WorkIntentService;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.ParentDetailInfo;
import com.valrivel.lib_base.bean.SelectAreaDomainBean;
import com.valrivel.lib_base.bean.StudentDetailInfo;
import com.valrivel.lib_base.bean.TeacherDetailInfo;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.chat.service.ChatService;
import app.message.data.MessageRepository;
import app.push.client.PushClient2;
import app.util.DeviceIdUtil;
import app.util.NotificationHelper;
import app.push.manager.PushManager;
import app.push.util.PushSwitch;
import app.view.AreaView;
import app.view.UserView;
import io.reactivex.Observable;
import lanvavan.core.AppStatusMonitor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import push.user.impl.ConnectionApiImpl;
import push.user.impl.HeartbeatApiImpl;
import push.user.impl.ReplyApiImpl;
import stubserver.StubServer;

/**
 * What the push jobs run on: the stand-in server, a signed-in user and the device around the app
 * (it runs the services the app starts and stops, and fires its alarms). The login and area
 * services are not in this build yet: Login and Area below hand over, as they would, the login
 * the server gave and the area's domain the server gave.
 */
public abstract class PushRig {
    protected Application app;
    protected StubServer server;
    protected String url;
    protected final Map<String, ServiceController<?>> services = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new StubServer();
        url = "http://127.0.0.1:" + server.start(0);
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/router_module_login/service_login", RouteMeta.build(
                RouteType.PROVIDER, Login.class, "/router_module_login/service_login", "router_module_login", null, -1, 0)));
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/router_module_area/service_area", RouteMeta.build(
                RouteType.PROVIDER, Area.class, "/router_module_area/service_area", "router_module_area", null, -1, 0)));
        restoreDomain();
        NotificationHelper.notificationManager = NotificationManagerCompat.from(app);
        NotificationHelper.appContext = app;
        // the system binds the app-status service PushService asks for
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppStatusService.class),
                Robolectric.buildService(AppStatusService.class).create().get().onBind(null));
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // a fresh process: no screen of the app counted yet
        AppStatusMonitor monitor = AppStatusMonitor.getInstance();
        monitor.setForeground(false);
        monitor.lastActivityName = null;
        monitor.startState = AppStatusMonitor.STATE_IDLE;
        monitor.hasStarted.set(false);
        monitor.activityCount.set(0);
    }

    @After
    public void stopAll() {
        Login.user = null;
        PushManager.getInstance().stopPush(app);
        run();
        server.stop();
        Login.cleared = 0;
        processEnds();
        MessageRepository.INSTANCE = null;
        ChatService.instance = null;
        Area.domain = null;
        try {
            Field routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
            routes.setAccessible(true);
            ((Map<?, ?>) routes.get(null)).remove("/router_module_login/service_login");
            ((Map<?, ?>) routes.get(null)).remove("/router_module_area/service_area");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        PushSwitch.getInstance().setEnabled(true);
    }

    /** The area chosen: the domain the server gives for it. */
    protected void restoreDomain() throws Exception {
        Area.domain = new Gson().fromJson(get("/gw/areaapi/v1/areas/domain?areaId=111"), SelectAreaDomainBean.class)
                .getData().getDomains();
    }

    /** The process ends (the push SDK's objects with it); alarms and stored data stay. */
    protected void processEnds() {
        for (ServiceController<?> s : services.values()) {
            s.destroy();
        }
        services.clear();
        ConnectionApiImpl.instance = null;
        HeartbeatApiImpl.instance = null;
        ReplyApiImpl.instance = null;
    }

    /** Signs in on the server and keeps the login as the login service would. */
    protected CacheUserInfo signIn(String user, String password) throws Exception {
        String rand = get("/gw/ucsapi/sso/auth/rand/app?appId=test").getAsJsonObject("data").get("rand").getAsString();
        JsonObject login = json(new Request.Builder().url(url + "/gw/ucsapi/sso/oauth/token?username=" + user + "&password=" + password)
                .header("Authorization", "Basic " + Base64.getEncoder().encodeToString(("test:" + rand).getBytes("UTF-8")))
                .post(RequestBody.create(null, new byte[0])).build());
        CacheUserInfo info = new CacheUserInfo();
        info.setUserName(login.get("userName").getAsString());
        info.setAccessToken(login.get("access_token").getAsString());
        info.setClientLoginTime(login.get("loginTime").getAsString());
        Login.user = info;
        return info;
    }

    /** Main opens (PushManager.startPush); returns the device id once the server's config is handled. */
    protected String online() throws Exception {
        PushManager.getInstance().startPush(app, false);
        String device = DeviceIdUtil.getInstance().getDeviceId();
        // the config is handled when the heartbeat is set
        if (!until(() -> server.pushStatus(device) != null && alarm(HeartbeatReceiver.class) != null)) {
            throw new AssertionError("push did not come online");
        }
        return device;
    }

    protected JsonObject get(String path) throws Exception {
        return json(new Request.Builder().url(url + path).build());
    }

    protected JsonObject post(String path, JsonObject body) throws Exception {
        return json(new Request.Builder().url(url + path)
                .post(RequestBody.create(okhttp3.MediaType.parse("application/json"), body.toString())).build());
    }

    private static JsonObject json(Request request) throws Exception {
        return JsonParser.parseString(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    protected static PushClient2 socket() {
        return ConnectionApiImpl.getInstance().getSocketClient();
    }

    /** Runs the services the app started or stopped and the main thread until c holds (10 s at most). */
    protected boolean until(BooleanSupplier c) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            run();
            if (c.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Lets a second pass for what might still come. */
    protected void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            run();
            Thread.sleep(20);
        }
    }

    protected void run() {
        Intent i;
        for (int round = 0; round < 3; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            while ((i = shadowOf(app).getNextStartedService()) != null) {
                Class<? extends Service> c = serviceClass(i);
                if (c == WorkIntentService.class) {
                    ((WorkIntentService) Robolectric.buildService(c, i).create().get()).onHandleIntent(i);
                    continue;
                }
                ServiceController<?> s = services.get(c.getName());
                if (s == null) {
                    s = Robolectric.buildService(c, i).create();
                    services.put(c.getName(), s);
                }
                s.withIntent(i).startCommand(0, 1);
            }
            while ((i = shadowOf(app).getNextStoppedService()) != null) {
                ServiceController<?> s = services.remove(i.getComponent().getClassName());
                if (s != null) {
                    s.destroy();
                }
            }
        }
    }

    private static Class<? extends Service> serviceClass(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The alarm the app set for a receiver, or null. */
    protected ShadowAlarmManager.ScheduledAlarm alarm(Class<?> receiver) {
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            Intent saved = shadowOf(a.operation).getSavedIntent();
            if (saved.getComponent() != null && receiver.getName().equals(saved.getComponent().getClassName())) {
                return a;
            }
        }
        return null;
    }

    /** The time of the alarm has come: its broadcast goes out. */
    protected void fire(PendingIntent operation) throws Exception {
        operation.send();
        run();
    }

    public static class Login implements UserView {
        static CacheUserInfo user;
        static int cleared;

        @Override
        public CacheUserInfo getCacheUserInfo() {
            return user;
        }

        @Override
        public void clear() {
            user = null;
            cleared++;
        }

        @Override
        public void init(Context context) {
        }

        @Override
        public void loadUserInfo() {
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showError() {
        }

        @Override
        public void clearCache() {
        }

        @Override
        public boolean isTeacher() {
            return false;
        }

        @Override
        public StudentDetailInfo getStudentDetail() {
            return null;
        }

        @Override
        public TeacherDetailInfo getTeacherDetail() {
            return null;
        }

        @Override
        public ParentDetailInfo getParentDetail() {
            return null;
        }

        @Override
        public String getPhone2() {
            return "";
        }

        @Override
        public void saveUserInfo() {
        }

        @Override
        public void startLogin(Context context) {
        }

        @Override
        public void saveCredentials(String username, String password, String classId) {
        }

        @Override
        public void logout() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void initSdk(Context mContext) {
        }

        @Override
        public void refreshView() {
        }
    }

    public static class Area implements AreaView {
        static Domain domain;

        @Override
        public Observable<SelectAreaDomainBean> fetchAreaDomains(String areaId) {
            return Observable.empty();
        }

        @Override
        public Domain getDomain() {
            return domain;
        }

        @Override
        public void clear() {
        }

        @Override
        public void init(Context context) {
        }
    }
}
