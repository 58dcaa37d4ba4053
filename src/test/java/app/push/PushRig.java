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

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrino.login.Flow;
import com.valrivel.lanvavan.receiver.HeartbeatReceiver;
import com.valrivel.lanvavan.service.AppStatusService;
import com.valrivel.lanvavan.service.WorkIntentService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.chat.service.ChatService;
import app.login.repository.AccountRepository;
import app.message.data.MessageRepository;
import app.push.client.PushClient2;
import app.util.DeviceIdUtil;
import app.util.NotificationHelper;
import app.push.manager.PushManager;
import app.push.util.PushSwitch;
import app.view.AreaView;
import app.view.UserView;
import lanvavan.core.AppStatusMonitor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import push.user.impl.ConnectionApiImpl;
import push.user.impl.HeartbeatApiImpl;
import push.user.impl.ReplyApiImpl;
import stubserver.StubServer;

/**
 * What the push jobs run on: the stand-in server (Flow), the area chosen, a user signed in through
 * the login service (Flow.signIn) and the device around the app (it runs the services the app
 * starts and stops, and fires its alarms).
 */
public abstract class PushRig {
    protected Application app;
    protected Flow flow;
    protected StubServer server;
    protected String url;
    protected final Map<String, ServiceController<?>> services = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        flow = new Flow();
        server = flow.server;
        url = flow.url;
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
    public void stopAll() throws Exception {
        AccountRepository.getInstance().clearSession();
        area().clear();
        PushManager.getInstance().stopPush(app);
        run();
        flow.close();
        processEnds();
        MessageRepository.INSTANCE = null;
        ChatService.instance = null;
        PushSwitch.getInstance().setEnabled(true);
    }

    protected static UserView login() {
        return (UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation();
    }

    protected static AreaView area() {
        return (AreaView) ARouter.getInstance().build("/router_module_area/service_area").navigation();
    }

    /** The area chosen: the area service keeps the domain the server gives for it. */
    protected void restoreDomain() {
        area().fetchAreaDomains("111").blockingFirst();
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
            // a service stopped and started in one pass was stopped first (the app starts it anew)
            while ((i = shadowOf(app).getNextStoppedService()) != null) {
                ServiceController<?> s = services.remove(i.getComponent().getClassName());
                if (s != null) {
                    s.destroy();
                }
            }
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
}
