/*
 * Schedules and sends the WebSocket heartbeat. An exact alarm to HeartbeatReceiver, request code
 * 1034, fires after getHeartbeatInterval. That interval is the foreground value when PushSwitch is
 * enabled and the background value otherwise. sendHeartbeat then sends a ping over
 * ConnectionApiImpl's client and arms a 10 s ReplyApiImpl alarm beforehand. The intervals and the
 * last heartbeat time live in a lazily created singleton.
 */
package push.user.impl;

import android.app.PendingIntent;
import android.content.Context;

import com.valrivel.lanvavan.receiver.HeartbeatReceiver;

import org.java_websocket.client.WebSocketClient;

import org.json.JSONObject;

import lanvavan.core.api.HeartbeatApi;
import lanvavan.core.api.UserApi;
import app.push.model.TaskInfo;
import app.push.util.AlarmUtils;
import app.push.util.Logger2;
import app.push.util.PushSwitch;

public class HeartbeatApiImpl implements HeartbeatApi {

    public long lastHeartbeatTime = System.currentTimeMillis();
    public static HeartbeatApiImpl instance;
    // 默认情况下10秒检测一次心跳超时
    public long foregroundInterval = 10000L;
    //默认5分钟超时设置
    public long backgroundInterval = 300000L;

    public static HeartbeatApi getInstance() {
        if (instance == null) {
            instance = new HeartbeatApiImpl();
        }
        return instance;
    }

    @Override
    public void setIntervals(long in, long out) {
        // Arguments are seconds, and zero or a negative value keeps the current setting. Example:
        // setIntervals(30, 0) gives 30000 ms in the foreground and keeps 300000 ms in the
        // background.
        if (in > 0) {
            foregroundInterval = in * 1000;
        }
        if (out > 0) {
            backgroundInterval = out * 1000;
        }
    }

    @Override
    public long getLastHeartbeatTime() {
        return lastHeartbeatTime;
    }

    @Override
    public void setLastHeartbeatTime(long time) {
        lastHeartbeatTime = time;
    }


    /**
     * 发送心跳广播
     */
    @Override
    public void sendHeartbeatBroadcast(Context context) {
        long delayMillis = getHeartbeatInterval();
        Logger2.info("HeartbeatApi:sendHeartbeatBroadcast()->" + delayMillis);
        //使用精确的闹钟
        AlarmUtils.startExactAlarm(context, delayMillis, new TaskInfo.Builder()
                .setRequestCode(1034)
                .setTargetClass(HeartbeatReceiver.class)
                .setFlags(PendingIntent.FLAG_UPDATE_CURRENT)
                .build());
    }

    @Override
    public long getHeartbeatInterval() {
        // With the defaults this is 10000 ms when PushSwitch is enabled and 300000 ms when it is
        // not.
        return PushSwitch.getInstance().isEnabled() ? foregroundInterval : backgroundInterval;
    }

    /**
     * 发送心跳包
     */
    @Override
    public void sendHeartbeat(Context context) {
        Logger2.info("HeartbeatApi:sendHeartbeat()");
        try {
            WebSocketClient client = ConnectionApiImpl.getInstance().getSocketClient();
            // A missing or closed client sends nothing and arms no reply alarm; this method also
            // never schedules the next heartbeat.
            if (client != null && client.isOpen()) {
                UserApi userApi = UserManager.getInstance();
                if (userApi.getUser(context) != null) {
                    //发送心跳包，跟服务端约定的ping操作
                    JSONObject object = new JSONObject();
                    object.put("type", "ping");
                    // Whole seconds: 10000 ms becomes 10, and 300000 ms becomes 300.
                    long interval = getInstance().getHeartbeatInterval() / 1000;
                    object.put("value", interval);
                    // The reply alarm is armed before the ping goes out, so a pong that comes back
                    // at once finds it to cancel.
                    ReplyApiImpl.getInstance().sendReplyBroadcast(context, 10000L);
                    client.send(object.toString());
                    Logger2.info("start send heartbeat, value:" + object.toString());
                } else {
                    //心跳前既要检测连接是否开启也要检测用户是否存在
                    Logger2.info("user is null");
                }
            }
        } catch (Exception e) {
            Logger2.error("crash in HeartbeatApi:sendHeartbeat" + e.toString());
        }
    }

    @Override
    public void sendHeartbeatBroadcastWithDelay(Context context, long delayMillis) {
        Logger2.info("HeartbeatApi:sendHeartbeatBroadcast()->" + delayMillis);
        //使用精确的闹钟
        AlarmUtils.startExactAlarm(context, delayMillis, new TaskInfo.Builder()
                .setRequestCode(1034)
                .setTargetClass(HeartbeatReceiver.class)
                .setFlags(PendingIntent.FLAG_UPDATE_CURRENT)
                .build());
    }

    /**
     * 取消心跳包发送广播
     */
    @Override
    public void cancelHeartbeatBroadcast(Context context) {
        Logger2.info("HeartbeatApi:cancelHeartbeatBroadcast()");
        // Matches both scheduling methods by request code 1034 and the target class.
        AlarmUtils.cancelAlarm(context, new TaskInfo.Builder()
                .setRequestCode(1034)
                .setTargetClass(HeartbeatReceiver.class)
                .setFlags(PendingIntent.FLAG_UPDATE_CURRENT).build());
    }
}
