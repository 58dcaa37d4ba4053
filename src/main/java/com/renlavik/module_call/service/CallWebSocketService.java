/*
 * Keeps one WebSocket signalling connection open for calls and turns what it receives into app
 * actions. Each start command saves the caller details, opens a fresh socket and fetches RTC
 * parameters. Socket callbacks post to the handler, which starts a 30-second heartbeat after a
 * connect or schedules a reconnect 30 seconds after a drop. Incoming messages arrive through the
 * LiveBus key it observes and can open the incoming-call screen or show toasts. A broadcast
 * receiver lets other components send raw requests over the socket, or send a hangup and stop the
 * service.
 */
package com.renlavik.module_call.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleService;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bus.LiveBus;
import com.renlavik.module_call.bean.RTCParamsBean;
import com.renlavik.module_call.utils.RxTimerHelper;

import app.util.DomainUtil;
import app.push.util.BroadcastUtils;
import app.push.util.Logger2;
import app.util3.ToastUtils;
import app.call.websocket.WebSocketCallback;
import app.call.websocket.SignalingListener;
import app.call.core.common.RomHelper;
import app.call.constant.CallConstants;
import app.call.message.WsMessage;
import app.call.repo.CallRepository;
import app.router.RouterHelper;
import app.storage.MmkvHelper;
import d.g0.b.a.error.ResponseObserver;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class CallWebSocketService extends LifecycleService implements WebSocketCallback {

    /**
     * Message codes for the handler; the other code, MSG_RECONNECT, is 1.
     */
    public static final int MSG_START_HEARTBEAT = 0;
    public static final int MAX_RECONNECT_COUNT = 10;

    public static final int MSG_RECONNECT = 1;

    /**
     * Starts at 1 and is incremented before each check in reconnect, so only values 2 to 9
     * connect: eight attempts before it gives up. onStartCommand puts it back to 1; a successful
     * connect does not.
     */
    public int reconnectCount = 1; //重连次数

    public String schoolId; //学校ID
    public String groupId;
    public String pushData;

    public RxTimerHelper timerHelper;

    /**
     * Connect timeout in milliseconds (5000) passed to createSocket; it is static and shared by
     * every instance.
     */
    public static int connectTimeoutMillis = 5 * 1000; //连接超时
    public WebSocket socketClient;

    public SignalingListener socketListener;   //WebSocket事件回调

    public PowerManager.WakeLock wakeLock;

    public WebSocketRequestReceiver requestReceiver;

    /**
     * Cleared by connectSocket so that the first heartbeat on each new connection also sends the
     * user_login message.
     */
    public boolean loginSent; //本次连接已登录

    /**
     * Built with the no-argument constructor while the service is created, so it uses the main
     * thread's looper; socket callbacks post here instead of acting on their own thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_START_HEARTBEAT:
                    //开始心跳计时
                    startHeartbeatTimer();
                    break;
                case MSG_RECONNECT:
                    //开始重连
                    reconnect();
                    break;
            }
        }
    };

    /**
     * Binding gives no binder of its own, so the service is only used in started form.
     */
    @Nullable
    @Override
    public IBinder onBind(@androidx.annotation.NonNull Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        acquireWakeLock(this);
        registerRequestReceiver();
        // timerHelper has to exist before any socket callback, because onConnected and
        // onDisconnected use it without a null check; sockets are only opened later in
        // onStartCommand.
        timerHelper = new RxTimerHelper();
        getLifecycle().addObserver(timerHelper);
        observeWebSocketMessages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing first clears the socket's listeners, so the disconnect cannot post a new
        // reconnect. The handler queue is emptied right after.
        releaseSocket();
        handler.removeCallbacksAndMessages(null);

        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }

        if (requestReceiver != null) {
            unregisterReceiver(requestReceiver);
        }
    }

    /**
     * Every start replaces the current connection, fetches the RTC parameters again and resets the
     * retry budget. With a null intent, which START_STICKY can deliver after a restart, the
     * previously stored caller fields are reused as they are.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (intent != null) {
            SignalingListener.callingUser = intent.getStringExtra("calling");
            SignalingListener.registrationId = intent.getStringExtra("registerId");
            SignalingListener.pushType = intent.getStringExtra(CallConstants.REASON_KEY);
            SignalingListener.roomId = intent.getStringExtra("room_id");
            schoolId = intent.getStringExtra(CallConstants.SCHOOL_ID_KEY);
            pushData = intent.getStringExtra(CallConstants.INTENT_URI_KEY);
            // The calling number is kept in MMKV because sendHeartbeatPacket reads it from there
            // for the login message.
            MmkvHelper.putString(CallConstants.CALLING_NUMBER_KEY, intent.getStringExtra(CallConstants.CALLING_NUMBER_KEY));
        }
        connectSocket();

        fetchRtcParams();
        reconnectCount = 1;
        return START_STICKY;
    }

    /**
     * 申请WakeLock：23点至6点之间只保持5秒，其余时段保持5分钟
     */
    private synchronized void acquireWakeLock(Context context) {
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, CallWebSocketService.class.getName());
            wakeLock.setReferenceCounted(true);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (hour >= 23 || hour <= 6) {
                wakeLock.acquire(5000);
            } else {
                wakeLock.acquire(300000);
            }
        }
    }

    //WebSocket状态回调
    @Override
    public void onConnected() {
        // The 30-second heartbeat interval cancelled in onDisconnected is started through this
        // message.
        timerHelper.cancelTimer("Socket重连计时");
        if (handler != null) {
            handler.sendEmptyMessage(MSG_START_HEARTBEAT);
        }
    }

    @Override
    public void onDisconnected() {
        timerHelper.cancelTimer("心跳计时");
        if (handler != null) {
            // Any reconnect, whether after a drop or a failed create, waits 30 seconds and then
            // goes through reconnect, which enforces the attempt limit.
            handler.sendEmptyMessageDelayed(MSG_RECONNECT, 30000);
        }
    }

    //连接WebSocket
    private void connectSocket() {
        try {
            // Only one socket and listener pair exists at a time; the old pair is torn down before
            // the new one is built.
            releaseSocket();
            loginSent = false;
            socketListener = new SignalingListener(this);
            Logger2.log("CallWebSocketIP：" + buildSocketUrl());
            // connectAsynchronously returns at once. The result comes back through the listener's
            // callbacks, and only an IOException from creating the socket is handled here.
            socketClient = new WebSocketFactory().createSocket(buildSocketUrl(), connectTimeoutMillis)
                    .setFrameQueueSize(5)
                    .setMissingCloseFrameAllowed(false)
                    .addListener(socketListener)
                    .connectAsynchronously();
        } catch (IOException e) {
            e.printStackTrace();
            if (handler != null) {
                handler.sendEmptyMessageDelayed(MSG_RECONNECT, 30000);
            }
        }
    }

    //获取RTC通话参数
    private void fetchRtcParams() {
        // Both subscription and delivery stay on the io scheduler. The result is written to static
        // fields in CallConstants for other call code to read.
        CallRepository.getInstance().getTencentUserSig(schoolId, SignalingListener.callingUser).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new ResponseObserver<RTCParamsBean>() {
                    @Override
                    public void handleResult(RTCParamsBean response) {
                        // Values are stored only when code is 0, the message is exactly "success"
                        // and data is present; any other reply, and every error, only logs.
                        if (response.getCode() == 0 && "success".equals(response.getMessage())) {
                            if (response.getData() != null) {
                                Logger2.w("getVideoDuration onSucess: " + response.getData().getSdkappid());
                                CallConstants.userSig = response.getData().getSig();
                                CallConstants.SDK_APP_ID = response.getData().getSdkappid();
                                CallConstants.SECRET_KEY = response.getData().getSecretkey();
                            }
                        }
                    }

                    @Override
                    public void handleError(ResponseThrowable e) {
                        Logger2.w("getVideoDuration error: " + e.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * The portal URL has "https" replaced with "wss" and "/live/ws" appended. replace changes
     * every "https" in the string, not only the scheme. With no domain or an empty portal URL, an
     * empty string is returned.
     */
    private String buildSocketUrl() {
        Domain domain = DomainUtil.getCurrentDomain();
        if (domain != null && !TextUtils.isEmpty(domain.getPortal_url())) {
            String domainUrl = domain.getPortal_url().replace("https", "wss") + "/live/ws";
            return domainUrl;
        }
        return "";
    }

    private void observeWebSocketMessages() {
        LiveBus.get("lb_key_receive_websocket_msg", WsMessage.class)
                .observe(this, msg -> {
                    switch (msg.getMsgType()) {
                        case "new_calling":
                            handleCallMessage(msg);
                            break;
                        case "response":
                            try {
                                String reason = msg.getData().getString(CallConstants.REASON_KEY);
                                int code = msg.getData().getIntValue(CallConstants.CODE_KEY);
                                if ("bypush".equals(reason)) {
                                    // A "bypush" reason replays the call data that came with the
                                    // start intent, not anything in the response itself.
                                    handleBypushMessage(pushData);
                                } else {
                                    if (code != 0) {
                                        String message = msg.getData().getString("message");
                                        if (!TextUtils.isEmpty(message)) {
                                            ToastUtils.show(message);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Only a reject action gives user feedback, and only when the server sent
                        // a non-empty message.
                        case "called_action":
                            if ("reject".equals(msg.getData().getString("action"))) {
                                String message = msg.getData().getString("message");
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtils.show(message);
                                }
                            }
                            break;
                    }
                });
    }

    /**
     * 注册请求广播接收器
     */
    private void registerRequestReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        requestReceiver = new WebSocketRequestReceiver();
        intentFilter.addAction("send_webSocket_request");
        // From API 33 the receiver is registered as not exported, so only this app's broadcasts
        // reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(requestReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below 33 only senders holding the app's signature permission (the app itself) are heard.
            registerReceiver(requestReceiver, intentFilter, BroadcastUtils.PERMISSION, null);
        }
    }

    private void releaseSocket() {
        if (socketClient != null) {
            // Listeners are removed before disconnecting, so the closing socket does not report
            // back to this service.
            socketClient.clearListeners();
            socketClient.disconnect();
            socketClient = null;
        }
        if (socketListener != null) {
            socketListener.release();
            socketListener = null;
        }
    }

    /**
     * 发送心跳
     */
    private void sendHeartbeatPacket() {
        WsMessage wsMessage = new WsMessage();
        wsMessage.setMsgType("heartbeat");
        // Timestamps are Unix seconds cast to int.
        wsMessage.setTimestamp((int) (System.currentTimeMillis() / 1000));
        if (socketClient != null) {
            socketClient.sendText(wsMessage.toString());
        }

        if (!loginSent) {
            // The flag is set before the socket null check, so if no socket exists at this moment
            // no login goes out until connectSocket clears the flag again.
            loginSent = true;
            if (TextUtils.isEmpty(SignalingListener.registrationId)) {
                // Falls back to the push registration id stored under "push_reg_id" when the start
                // intent did not supply one.
                SignalingListener.registrationId = MmkvHelper.getString("push_reg_id", "");
            }
            if (socketClient != null) {
                WsMessage handshakeMsg = new WsMessage();
                handshakeMsg.setMsgType("user_login");
                handshakeMsg.setTimestamp((int) (System.currentTimeMillis() / 1000));
                JSONObject handShakeObj = new JSONObject();
                handShakeObj.put("parent_account", SignalingListener.callingUser);
                handShakeObj.put("registration_id", SignalingListener.registrationId);
                handShakeObj.put("app_pkg_name", getPackageName());
                handShakeObj.put("rom", RomHelper.getRom());
                handShakeObj.put("room_id", SignalingListener.roomId);
                handShakeObj.put(CallConstants.CALLING_NUMBER_KEY, MmkvHelper.getString(CallConstants.CALLING_NUMBER_KEY, ""));
                handshakeMsg.setData(handShakeObj);
                socketClient.sendText(handshakeMsg.toString());
            }
        }
    }

    private void reconnect() {
        reconnectCount++;
        // Example: after one start, the drops give counts 2 to 9, which all reconnect; at 10
        // nothing happens until the next onStartCommand.
        if (reconnectCount < MAX_RECONNECT_COUNT) {
            connectSocket();
        }
    }

    /**
     * 开启心跳
     */
    private void startHeartbeatTimer() {
        // One heartbeat, plus login if needed, goes out at once; the interval then repeats it
        // every 30 seconds under the name that onDisconnected cancels.
        sendHeartbeatPacket();
        timerHelper.startInterval("心跳计时", 30, TimeUnit.SECONDS, new RxTimerHelper.TickListener() {
            @Override
            public void onTick(long id) {
                sendHeartbeatPacket();
            }
        });
    }

    /**
     * fastjson's getString gives null and getIntValue gives 0 for a missing key, so missing fields
     * reach the Bundle as null or 0 instead of aborting. The stored calling number is replaced by
     * the caller role from the message.
     */
    private void handleCallMessage(WsMessage message) {
        Bundle bundle = new Bundle();
        try {
            MmkvHelper.putString(CallConstants.CALLING_NUMBER_KEY, message.getData().getString(CallConstants.CALLING_ROLE));
            // groupId is kept so that a later logout broadcast can name the group in its hangup
            // message.
            groupId = message.getData().getString(CallConstants.GROUP_ID_KEY);
            bundle.putString(CallConstants.GROUP_ID_KEY, message.getData().getString(CallConstants.GROUP_ID_KEY));
            bundle.putString(CallConstants.CALLED_ROLE, message.getData().getString(CallConstants.CALLED_ROLE));
            bundle.putString("room_id", message.getData().getString("room_id"));
            bundle.putString("name", message.getData().getString("name"));
            bundle.putString(CallConstants.CURRENT_DIRECTION_KEY, message.getData().getString(CallConstants.CURRENT_DIRECTION_KEY));
            bundle.putInt(CallConstants.CALLING_TYPE_KEY, message.getData().getIntValue(CallConstants.CALLING_TYPE_KEY));
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
            // context, not from an activity.
            RouterHelper.navigateWithBundleAndFlags("/Call/CalledRTCActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same Bundle as handleCallMessage, but org.json's getString and getInt throw on a missing
     * key, so one absent field cancels the whole navigation. An empty or null pushData does
     * nothing.
     */
    private void handleBypushMessage(String pushData) {
        if (!TextUtils.isEmpty(pushData)) {
            Bundle bundle = new Bundle();
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(pushData);
                MmkvHelper.putString(CallConstants.CALLING_NUMBER_KEY, jsonObject.getString(CallConstants.CALLING_ROLE));
                groupId = jsonObject.getString(CallConstants.GROUP_ID_KEY);
                bundle.putString(CallConstants.GROUP_ID_KEY, jsonObject.getString(CallConstants.GROUP_ID_KEY));
                bundle.putString(CallConstants.CALLED_ROLE, jsonObject.getString(CallConstants.CALLED_ROLE));
                bundle.putString("room_id", jsonObject.getString("room_id"));
                bundle.putString("name", jsonObject.getString("name"));
                bundle.putString(CallConstants.CURRENT_DIRECTION_KEY, jsonObject.getString(CallConstants.CURRENT_DIRECTION_KEY));
                bundle.putInt(CallConstants.CALLING_TYPE_KEY, jsonObject.getInt(CallConstants.CALLING_TYPE_KEY));
                RouterHelper.navigateWithBundleAndFlags("/Call/CalledRTCActivity", bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * WebSocket请求广播接收器
     */
    public class WebSocketRequestReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("send_webSocket_request".equals(intent.getAction())) {
                // A "logout" pushMsg ends the session: a hangup, with the group id if one is
                // known, is sent. The call screen is then told to finish, and stopSelf leads to
                // onDestroy releasing the socket.
                if (intent.getStringExtra("pushMsg") != null && "logout".equals(intent.getStringExtra("pushMsg"))) {
                    //关闭长连接
                    Logger2.log("Websocket：关闭长连接");
                    int timestamp = (int) (System.currentTimeMillis() / 1000);
                    WsMessage wsMessage = new WsMessage();
                    wsMessage.setMsgType("hangup");
                    wsMessage.setTimestamp(timestamp);
                    if (!TextUtils.isEmpty(groupId)) {
                        JSONObject groupObj = new JSONObject();
                        groupObj.put("group_id", groupId);
                        wsMessage.setData(groupObj);
                    }

                    if (!TextUtils.isEmpty(wsMessage.toString()) && socketClient != null) {
                        socketClient.sendText(wsMessage.toString());
                    }
                    LiveBus.get("lb_key_finish_call_activity", String.class).post("");
                    stopSelf();
                } else {
                    // Any other broadcast forwards its "request" extra unchanged, and only while
                    // the socket reports open.
                    if (socketClient != null && socketClient.isOpen()) {
                        String request = intent.getStringExtra("request");
                        if (!TextUtils.isEmpty(request)) {
                            if (socketClient != null) {
                                socketClient.sendText(request);
                            }
                        }
                    } else {
                        // With no open socket, a failure toast is shown and a hangup message is
                        // published locally on the incoming-message bus, so observers react as if
                        // the server had ended the call.
                        ToastUtils.show("接听失败");
                        int timestamp = (int) (System.currentTimeMillis() / 1000);
                        WsMessage wsMessage = new WsMessage();
                        wsMessage.setMsgType("hangup");
                        wsMessage.setTimestamp(timestamp);
                        LiveBus.get("lb_key_receive_websocket_msg", WsMessage.class).post(wsMessage);
                    }
                }
            }
        }
    }
}
