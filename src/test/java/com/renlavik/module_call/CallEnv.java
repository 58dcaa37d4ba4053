package com.renlavik.module_call;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renlavik.module_call.activity.CalledRTCActivity;
import com.renlavik.module_call.service.CallWebSocketService;
import com.solrino.login.Flow;
import com.tencent.trtc.TRTCCloud;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import app.call.constant.CallConstants;
import app.call.websocket.SignalingListener;
import app.login.repository.AccountRepository;
import app.share.Wait;
import app.storage.MmkvHelper;
import app.util.UserInfoHelper;
import app.view.AreaView;
import app.view.UserView;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubserver.ServerData;
import stubserver.StubServer;

/**
 * The family phone of the call tests: the stand-in server as the app's server, the parent p_li
 * signed in through the login service (for the child st_li1, with the details it loads), and the
 * call service started with the intent the main screen sends (MainActivity.startCallService).
 */
public class CallEnv {
    /** The parent's account on the call server (UserInfoHelper.getMaskedPhone) and a child's card. */
    public static final String PARENT = "138****0002", CARD = "860000000000001";

    public final Flow flow = new Flow();
    public final StubServer server = flow.server;
    public final int port = Integer.parseInt(flow.url.substring(flow.url.lastIndexOf(':') + 1));
    public ServiceController<CallWebSocketService> service;

    public CallEnv() throws Exception {
        Flow.signIn("p_li", "Parent1234");
        details();
    }

    /** p_li signs in again acting for another child; the login service loads its details. */
    public void actFor(String child) {
        AccountRepository.getInstance().loginWithParams("p_li", child, "Parent1234", null).blockingFirst();
        details();
    }

    private static void details() {
        MmkvHelper.remove4("user_detail_info");
        ((UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation()).loadUserDetail();
        Flow.until(() -> !MmkvHelper.getString2("user_detail_info", "").isEmpty());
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
        AccountRepository.getInstance().clearSession();
        ((AreaView) ARouter.getInstance().build("/router_module_area/service_area").navigation()).clear();
        flow.close();
        for (String key : new String[]{"push_reg_id", "room_id", CallConstants.INTENT_URI_KEY, CallConstants.REASON_KEY, CallConstants.CALLING_NUMBER_KEY}) {
            MmkvHelper.remove(key);
        }
        SignalingListener.registrationId = SignalingListener.roomId = SignalingListener.calledUser = SignalingListener.callingUser = null;
        CallConstants.userSig = null;
        RxJavaPlugins.reset();
    }
}
