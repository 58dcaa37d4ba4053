/*
 * WebSocket client that keeps a push connection alive, routes each incoming JSON frame by its type
 * field, and decides whether a closed socket should reconnect. Reconnect scheduling and heartbeat
 * timing go through the ConnectionApi and HeartbeatApi instances, and this class reads and writes
 * their retry count and last-receive time. Error lists are handled off the socket thread on a
 * one-thread executor. There, each item either resets the session, forces a logout through
 * broadcastError, or does nothing. The stopConnect flag is set by broadcastError and cleared in
 * onOpen, and it decides whether onClose may reconnect. context must be set through setContext
 * before any callback runs.
 */
package app.push.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valrivel.lanvavan.R;
import com.valrivel.lanvavan.service.WorkIntentService;

import lanvavan.core.PushManager;
import lanvavan.core.api.ConnectionApi;
import lanvavan.core.api.HeartbeatApi;
import lanvavan.core.api.ReplyApi;
import push.user.impl.ConnectionApiImpl;
import push.user.impl.HeartbeatApiImpl;
import push.user.impl.PushStatusReporter;
import push.user.impl.ReplyApiImpl;
import push.user.impl.UserManager;
import app.push.model.PushCodes;
import app.push.protocol.ErrorCodes;
import app.push.protocol.PushConstants;
import app.push.protocol.TimeConstants;
import app.push.util.BroadcastUtils;
import app.push.util.Logger2;
import app.push.util.PushSwitch;

import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushClient2 extends WebSocketClient {

    /**
     * Window for counting rapid reconnects: a close less than 10 s after the last recorded time
     * adds one to the retry count.
     */
    public final static long TIME_CONTINUOUS_RECONNECT = 10 * 1000;
    /**
     * A count above this, meaning the sixth rapid close in a row, makes shouldReconnect give up
     * once and start counting again from zero.
     */
    public final static int MAX_CONTINUOUS_RECONNECT_COUNT = 5;

    /**
     * Every broadcast, service and singleton call receives this, and the callbacks use it
     * unchecked, so setContext must be called before connecting.
     */
    public Context context;
    /**
     * broadcastError sets this to true and onOpen resets it; while it is true, onClose does not
     * reconnect.
     */
    public boolean stopConnect = false;
    public ExecutorService executor;
    /**
     * Refreshed only in onOpen or through setLastActiveTime; incoming messages update the
     * heartbeat time instead.
     */
    public long lastActiveTime = System.currentTimeMillis();

    public ConnectionApi reconnectManager;
    public HeartbeatApi heartbeatManager;

    /**
     * 重连判断,如果10s内重连超过 {@Link MAX_CONTINUOUS_RECONNECT_COUNT} 次,则放弃重连
     */
    private boolean shouldReconnect() {
        boolean needReconnect = true;
        long now = System.currentTimeMillis();

        // Worked example: the last time was 4 s ago and the count is 5, so the count becomes 6,
        // which exceeds 5, and the method returns false, zeroes the count and stamps now. If the
        // last time was 12 s ago, the count is zeroed and the method returns true.
        long delt = now - reconnectManager.getLastReceiveTime();
        if (delt < TIME_CONTINUOUS_RECONNECT) {
            reconnectManager.setRetryCount(reconnectManager.getRetryCount() + 1);
        } else {
            reconnectManager.setRetryCount(0);
        }
        if (reconnectManager.getRetryCount() > MAX_CONTINUOUS_RECONNECT_COUNT) {
            needReconnect = false;
            reconnectManager.setRetryCount(0);
            reconnectManager.setLastReceiveTime(System.currentTimeMillis());
        }
        // Both outcomes stamp the current time, so the next close is measured from this decision,
        // not from the last received message.
        if (needReconnect) {
            reconnectManager.setLastReceiveTime(System.currentTimeMillis());
        }
        Logger2.info("当前重连次数：" + reconnectManager.getRetryCount());
        return needReconnect;
    }

    public PushClient2(URI serverUri, Draft draft, int connectTimeout) {
        // Passing null gives the WebSocketClient handshake no extra HTTP headers.
        super(serverUri, draft, null, connectTimeout);
        this.executor = createExecutor();
        // The retry count and last-receive time live in the ConnectionApi instance, not in this
        // client.
        this.reconnectManager = ConnectionApiImpl.getInstance();
        this.heartbeatManager = HeartbeatApiImpl.getInstance();
    }

    private ExecutorService createExecutor() {
        // One worker thread and a queue of 1024 tasks keep error handling in arrival order. A
        // submit made while the queue is full throws RejectedExecutionException under the default
        // abort policy, and onMessage catches and logs it.
        return new ThreadPoolExecutor(
                1, // 核心线程数
                1, // 最大线程数
                0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(1024) // 任务队列容量
        );
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setLastActiveTime(long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public void setStopConnect(boolean stopConnect) {
        this.stopConnect = stopConnect;
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Logger2.info("onClose: code[" + code + "] reason[" + reason + "] remote[" + remote + "]mStopConnect[" + stopConnect + "]");

        // Without a stored user, a close never triggers a reconnect.
        if (UserManager.getInstance().getUser(context) == null) {
            return;
        }

        if (!stopConnect) {
            if (shouldReconnect()) {
                Logger2.info("10s内重连次数小于5次继续重连");
                // Reconnect is requested through ConnectionApi rather than by reopening this
                // socket directly.
                reconnectManager.createConnectionByIntent(context);
            }
        }
    }

    @Override
    public void onError(Exception e) {
        Logger2.error("ListenerClient:onError: " + e.toString());
    }

    @Override
    public void onMessage(String message) {
        try {
            Logger2.info("ListenerClient:onMessage():" + message);

            // 如果收到了任何消息,这里需要设置下上次活跃时间
            heartbeatManager.setLastHeartbeatTime(System.currentTimeMillis());
            // Every frame counts as activity for heartbeat timing, even one that then fails to
            // parse as JSON here; on a parse failure the catch runs and nothing else does.
            JSONObject object = new JSONObject(message);

            String type = object.optString("type");
            // Config frames skip this early heartbeat broadcast and send it after their new
            // intervals are applied, so each parsed frame triggers one heartbeat broadcast.
            if (!PushConstants.TYPE_CONFIG.equals(type)) {
                heartbeatManager.sendHeartbeatBroadcast(context);
            }

            if (PushConstants.TYPE_PONG.equals(type)) {
                ReplyApiImpl.getInstance().cancelReplyBroadcast(context);
            } else if (PushConstants.TYPE_PING.equals(type)) {
                // A server ping is answered through WorkIntentService with work type
                // TYPE_PING_SHORT, not on the socket thread.
                Intent intent = new Intent(context, WorkIntentService.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", PushConstants.TYPE_PING_SHORT);
                intent.putExtras(bundle);
                WorkIntentService.sendWakefulWork(context, intent);
            } else if (PushConstants.TYPE_ERROR.equals(type)) {
                dispatchErrorMessages(object);
            } else if (PushConstants.TYPE_UCS.equals(type)) {
                // ucs frames are reported first, and then their value array also goes through the
                // error dispatcher.
                handleUcsMessage(object);
                dispatchErrorMessages(object);
            } else if (PushConstants.TYPE_CONFIG.equals(type)) {
                handleConfigMessage(object);
                heartbeatManager.sendHeartbeatBroadcast(context);
            } else {
                // Any other type is broadcast unchanged as raw JSON text under CODE_MESSAGE,
                // including the empty type that optString yields when the field is missing.
                Intent intent = new Intent();
                intent.setAction(PushConstants.ACTION_RECEIVE);
                intent.putExtra("type", PushCodes.CODE_MESSAGE);
                intent.putExtra("data", message);
                BroadcastUtils.sendBroadcastOpen(context, intent);
            }
        } catch (Exception exception) {
            Logger2.error("crash in ListenerClient:onMessage" + exception.getMessage());
        }
    }

    private void handleConfigMessage(JSONObject object) {
        // A missing value leaves the heartbeat intervals unchanged.
        if (object == null || !object.has("value")) {
            return;
        }
        try {
            JSONObject data = object.getJSONObject("value");
            long front;
            long back;
            // Both intervals arrive as strings and default to "0" when absent. A non-numeric one,
            // or a value that is not an object, throws and skips setting the intervals, the state
            // report and the switch.
            front = Long.parseLong(data.optString("front", "0"));
            back = Long.parseLong(data.optString("back", "0"));
            HeartbeatApiImpl.getInstance().setIntervals(front, back);
            // State is reported and the switch enabled only after the intervals are set
            // successfully.
            PushStatusReporter.getInstance().notifyState(context, true);

            // 更新推送开关的状态
            PushSwitch.getInstance().setEnabled(true);
        } catch (Exception exception) {
            exception.printStackTrace();
            Logger2.error("onConfigMessage error: " + exception.getMessage());
        }
    }

    private void dispatchErrorMessages(final JSONObject object) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                HeartbeatApi heartbeatApi = HeartbeatApiImpl.getInstance();
                ReplyApi replyApi = ReplyApiImpl.getInstance();
                // Runs on the executor thread before parsing; a resetSession triggered by a later
                // item overwrites this value.
                reconnectManager.setRetryCount(1);
                try {
                    // value must hold a JSON array as text. A missing or malformed value, or an
                    // item without code or message, stops the rest of the list in the catch.
                    JSONArray value = new JSONArray(object.getString("value"));
                    for (int i = 0; i < value.length(); i++) {
                        JSONObject item = value.getJSONObject(i);
                        if (item != null) {
                            dispatchErrorItem(heartbeatApi, replyApi, item);
                        }
                    }
                } catch (Exception exception) {
                    Logger2.error("crash in ListenerClient:onErrorMessage" + exception.getMessage());
                }
            }
        };
        executor.submit(runnable);
    }

    /**
     * 处理ucs消息
     */
    private void handleUcsMessage(JSONObject object) {
        if (object == null || !object.has("value")) {
            return;
        }
        try {
            // Only the first array element is reported; later elements are not passed on here.
            JSONArray data = object.getJSONArray("value");
            if (data != null && data.length() > 0) {
                JSONObject item = data.getJSONObject(0);
                PushStatusReporter.getInstance().sendMessage(item.toString());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Logger2.error("onConfigMessage error: " + exception.getMessage());
        }
    }

    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        Logger2.info("ListenerClient:onOpen");

        // A fresh connection clears stopConnect so that a later close may reconnect, and it
        // cancels any pending scheduled reconnect.
        lastActiveTime = System.currentTimeMillis();
        stopConnect = false;
        heartbeatManager.sendHeartbeatBroadcast(context);
        reconnectManager.cancelConnectionBroadcast(context);
        // The token is sent as the first frame, through the socket held by ConnectionApi.
        reconnectManager.getSocketClient().send(UserManager.getInstance().getToken(context));

        // 连接正常的时候重连次数清0
        reconnectManager.setRetryCount(0);
    }


    private void dispatchErrorItem(HeartbeatApi heartbeatApi, ReplyApi replyApi, JSONObject obj) throws JSONException {
        // Both fields are required; getString throws JSONException when either is missing, which
        // ends the loop in dispatchErrorMessages.
        String code = obj.getString("code");
        String message = obj.getString("message");
        Logger2.error("错误信息： " + message);
        // Codes arrive prefixed, so each constant is formatted first; for example, CODE_20001 is
        // compared as "A120001". Codes 20004, 20005, 20006 and 20008, and any unknown code, cause
        // no action.
        if (ErrorCodes.formatErrorCode(ErrorCodes.CODE_20001).equals(code)) {
            resetSession();
        } else if (ErrorCodes.formatErrorCode(ErrorCodes.CODE_20002).equals(code)) {
            resetSession();
        } else if (ErrorCodes.formatErrorCode(ErrorCodes.CODE_20003).equals(code)) {
            resetSession();
        } else if (ErrorCodes.formatErrorCode(ErrorCodes.CODE_20004).equals(code)) {
        } else if (ErrorCodes.formatErrorCode(ErrorCodes.CODE_20005).equals(code)) {
        } else if (ErrorCodes.formatErrorCode(ErrorCodes.CODE_20006).equals(code)) {
        } else if (ErrorCodes.formatErrorCode(ErrorCodes.CODE_20007).equals(code)) {
            // 登录失败
            broadcastError(context.getString(R.string.lanvavan_login_failure_error));
        } else if (ErrorCodes.formatErrorCode(ErrorCodes.CODE_20008).equals(code)) {
        } else if (ErrorCodes.formatErrorCode(ErrorCodes.CODE_21001).equals(code)) {
            // For 21001 and 21002 the server's own message text is shown, whereas 20007 uses a
            // localized string.
            broadcastError(message);
        } else if (ErrorCodes.formatErrorCode(ErrorCodes.CODE_21002).equals(code)) {
            broadcastError(message);
        }
    }

    /**
     * 重置session
     */
    private void resetSession() {
        // Refreshes the stored user and cancels pending heartbeat and reply broadcasts. It then
        // sets the retry count to 21 and schedules a new connection after CONNECT_INTERVAL, which
        // is five minutes.
        UserManager.getInstance().refreshUser(context);
        HeartbeatApiImpl.getInstance().cancelHeartbeatBroadcast(context);
        ReplyApiImpl.getInstance().cancelReplyBroadcast(context);
        reconnectManager.setRetryCount(21);
        reconnectManager.sendConnectionBroadcast(context, TimeConstants.CONNECT_INTERVAL);
    }

    /**
     * 设置不重连,通过广播发送message,并停止推送
     */
    private void broadcastError(String msg) {
        // stopConnect is set first, so if onClose runs after PushManager.stop it skips
        // reconnecting.
        setStopConnect(true);
        Intent intent = new Intent();
        intent.setAction(PushConstants.ACTION_RECEIVE);
        // Receivers tell this forced logout apart from ordinary messages on the same action by the
        // type extra CODE_FORCE_LOGOUT.
        intent.putExtra("type", PushCodes.CODE_FORCE_LOGOUT);
        intent.putExtra("data", msg);
        BroadcastUtils.sendBroadcastOpen(context, intent);

        // 停止推送
        PushManager.stop(context);
    }


    @Deprecated
    private void handleLegacyErrorCode(HeartbeatApi heartbeatApi, ReplyApi replyApi, JSONObject errJSONObject) throws JSONException {
        // Older form in which codes are bare integers, so a prefixed code such as "A120001" throws
        // NumberFormatException here. Codes 1087 and 1088 cause no action.
        String codeStr = errJSONObject.getString("code");
        int code = Integer.parseInt(codeStr);
        if (code == ErrorCodes.CODE_MULTI_LOGIN) {
            broadcastError(context.getString(R.string.lanvavan_multi_login_error));
        } else if (code == ErrorCodes.CODE_USER_NOT_EXIST) {
            broadcastError(context.getString(R.string.lanvavan_user_not_exist_error));
        } else if (code == ErrorCodes.CODE_RELOGIN) {
            // Relogin does the same cancel-and-reschedule as resetSession but does not refresh the
            // stored user.
            heartbeatApi.cancelHeartbeatBroadcast(context);
            replyApi.cancelReplyBroadcast(context);
            reconnectManager.setRetryCount(21);
            reconnectManager.sendConnectionBroadcast(context, TimeConstants.CONNECT_INTERVAL);
        } else if (code == ErrorCodes.CODE_RESERVED_1087) {
        } else if (code == ErrorCodes.CODE_RESERVED_1088) {
        } else if (code == ErrorCodes.CODE_LOGIN_FAILURE) {
            broadcastError(context.getString(R.string.lanvavan_login_failure_error));
        }
    }

}
