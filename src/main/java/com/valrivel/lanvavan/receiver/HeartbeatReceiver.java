/*
 * Runs on each heartbeat trigger: it keeps PushService started and, for a stored user, sends a
 * heartbeat and records when it was sent. An open socket that was active less than ten seconds ago
 * skips the heartbeat. A closed or absent socket triggers a connection attempt first, and the
 * heartbeat is sent afterwards. Any exception is logged and swallowed.
 */
package com.valrivel.lanvavan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrivel.lanvavan.service.PushService;

import lanvavan.core.api.ConnectionApi;
import lanvavan.core.api.UserApi;
import push.user.impl.ConnectionApiImpl;
import push.user.impl.HeartbeatApiImpl;
import push.user.impl.UserManager;
import app.push.util.Logger2;
import app.push.util.ServiceStarter;

public class HeartbeatReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.info("HeartbeatReceiver:onReceive()");

        try {
            Logger2.info("心跳定时器被触发");
            Intent i = new Intent(context, PushService.class);
            ServiceStarter.startPushService(context, i);
            UserApi userApi = UserManager.getInstance();
            if (userApi.getUser(context) == null) {
                userApi.clearUser(context);
                return;
            }

            boolean isSocketOpen = false;
            ConnectionApi connectionApi = ConnectionApiImpl.getInstance();
            // With no socket client the socket counts as closed, which sends control to
            // checkAndStartConnect.
            if (connectionApi.getSocketClient() != null) {
                isSocketOpen = connectionApi.getSocketClient().isOpen();
            }
            if (isSocketOpen) {
                final long periodFromConnectionSuccessToNow =
                        System.currentTimeMillis() - connectionApi.getSocketClient().getLastActiveTime();
                // Example: last activity 4000 ms ago gives 4000 < 10000, so no heartbeat is sent
                // and the last-heartbeat time stays unchanged.
                if (periodFromConnectionSuccessToNow < 10000L) {
                    Logger2.info("发送心跳数据离连接成功时间太短");
                    return;
                }
            } else {
                ConnectionApiImpl.getInstance().checkAndStartConnect(context);
            }

            // The heartbeat follows checkAndStartConnect directly; this method does not wait for
            // the connection.
            HeartbeatApiImpl.getInstance().sendHeartbeat(context);
            // The time is recorded after the send, so a send that throws leaves the previous time
            // in place.
            HeartbeatApiImpl.getInstance().setLastHeartbeatTime(System.currentTimeMillis());
        } catch (Exception e) {
            Logger2.error("crash in HeartbeatReceiver:onReceive" + e.getMessage());
        }
    }
}
