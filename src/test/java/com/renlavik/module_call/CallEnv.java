package com.renlavik.module_call;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renlavik.module_call.activity.CalledRTCActivity;
import com.renlavik.module_call.service.CallWebSocketService;
import com.tencent.trtc.TRTCCloud;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.SelectAreaDomainBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.Map;

import app.call.constant.CallConstants;
import app.call.websocket.SignalingListener;
import app.share.SignedIn;
import app.share.Wait;
import app.storage.MmkvHelper;
import app.util.UserInfoHelper;
import app.view.AreaView;
import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubserver.ServerData;
import stubserver.StubServer;

/**
 * The family phone of the call tests: the stand-in server as the area's portal (the area service
 * is not in this build: Area stands at its route), the parent p_li signed in, and the call
 * service started with the intent the main screen sends (MainActivity.startCallService).
 */
public class CallEnv {
    static final String AREA = "/router_module_area/service_area";
    /** The parent's account on the call server (UserInfoHelper.getMaskedPhone) and a child's card. */
    public static final String PARENT = "138****0002", CARD = "860000000000001";

    public final StubServer server = new StubServer();
    public final int port;
    public ServiceController<CallWebSocketService> service;

    public CallEnv() throws Exception {
        port = server.start(0);
        Area.portal = "http://127.0.0.1:" + port;
        SignedIn.as(Area.portal, "p_li", "Parent1234");
        CacheUserInfo user = UserInfoHelper.getCacheUserInfo();
        user.phone = "13800000002";
        user.userType = "0";
        routes().put(AREA, RouteMeta.build(RouteType.PROVIDER, Area.class, AREA, "router_module_area", null, -1, Integer.MIN_VALUE));
        // ARouter starts its pages from the Application it was first set up with; each test has its own.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** The extras MainActivity.startCallService puts, read from the same stored values. */
    public static Intent startIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallWebSocketService.class);
        intent.putExtra("calling", UserInfoHelper.getMaskedPhone());
        intent.putExtra("registerId", MmkvHelper.getString2("push_reg_id", ""));
        intent.putExtra(CallConstants.INTENT_URI_KEY, MmkvHelper.getString2(CallConstants.INTENT_URI_KEY, ""));
        intent.putExtra(CallConstants.REASON_KEY, MmkvHelper.getString2(CallConstants.REASON_KEY, ""));
        intent.putExtra(CallConstants.CALLING_NUMBER_KEY, MmkvHelper.getString2(CallConstants.CALLING_NUMBER_KEY, ""));
        intent.putExtra(CallConstants.SCHOOL_ID_KEY, UserInfoHelper.getStudentDetail().getSchoolId());
        intent.putExtra("room_id", MmkvHelper.getString2("room_id", ""));
        return intent;
    }

    public void startService() {
        service = Robolectric.buildService(CallWebSocketService.class, startIntent()).create().startCommand(0, 1);
    }

    /** A card calls the parent once the server can reach the phone; returns the call's group id. */
    public String ring(String name, int callingType) throws Exception {
        String[] group = new String[1];
        Wait.until(() -> (group[0] = server.ring(PARENT, CARD, name, callingType)) != null);
        return group[0];
    }

    /** The call screen the app opens next, as started. */
    public static Intent nextCallScreen() throws Exception {
        Intent[] next = new Intent[1];
        Wait.until(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(CalledRTCActivity.class.getName())) next[0] = i;
            return next[0] != null;
        });
        return next[0];
    }

    /** Opens the call screen the service starts. */
    public static ActivityController<CalledRTCActivity> open() throws Exception {
        ActivityController<CalledRTCActivity> screen = Robolectric.buildActivity(CalledRTCActivity.class, nextCallScreen()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Opens and answers the call with the server's minutes loaded; the test plays the call engine
     * the stand-in can't be: it keeps back the room failure and reports the card's audio (the
     * call's timers then run on clock).
     */
    public static ActivityController<CalledRTCActivity> answered(TestScheduler clock) throws Exception {
        ActivityController<CalledRTCActivity> call = open();
        CalledRTCActivity screen = call.get();
        Wait.until(() -> screen.duration != null);
        screen.findViewById(R.id.trtc_btn_accept).performClick();
        TRTCCloud.sharedInstance(screen).setListener(null);
        screen.new CalledRtcListener(screen).onUserAudioAvailable(CARD, true);
        clock.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        return call;
    }

    /** The server's record of a call. */
    public JsonObject record(String group) {
        for (JsonElement e : ServerData.arr(server, "callRecords")) {
            if (group.equals(e.getAsJsonObject().get("group_id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    public void close() throws Exception {
        if (service != null) service.destroy();
        routes().remove(AREA);
        SignedIn.out();
        server.stop();
        for (String key : new String[]{"push_reg_id", "room_id", CallConstants.INTENT_URI_KEY, CallConstants.REASON_KEY, CallConstants.CALLING_NUMBER_KEY}) {
            MmkvHelper.remove(key);
        }
        SignalingListener.registrationId = SignalingListener.roomId = SignalingListener.calledUser = SignalingListener.callingUser = null;
        CallConstants.userSig = null;
        RxJavaPlugins.reset();
    }

    @SuppressWarnings("unchecked")
    static Map<String, RouteMeta> routes() throws Exception {
        Field f = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
        f.setAccessible(true);
        return (Map<String, RouteMeta>) f.get(null);
    }

    /** Gives a screen of another area a plain activity at its route, so a navigation shows as the started intent. */
    static void standIn(String path) throws Exception {
        routes().put(path, RouteMeta.build(RouteType.ACTIVITY, Activity.class, path, path.substring(1, path.indexOf('/', 1)), null, -1, Integer.MIN_VALUE));
    }

    /** The area service at its route, with the chosen area's portal. */
    public static class Area implements AreaView {
        static String portal;

        @Override
        public Domain getDomain() {
            Domain domain = new Domain();
            domain.setPortal_url(portal);
            return domain;
        }

        @Override
        public Observable<SelectAreaDomainBean> fetchAreaDomains(String areaId) {
            return Observable.empty();
        }

        @Override
        public void clear() {
        }

        @Override
        public void init(Context context) {
        }
    }
}
