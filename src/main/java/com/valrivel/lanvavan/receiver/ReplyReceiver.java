/*
 * Handles a no-reply timeout. It keeps PushService started, and for a stored user, unless
 * ReplyApiImpl reports the wait as cancelled, it does three things. It reconnects directly, sets
 * the retry count to 1, and queues a type 1032 job on WorkIntentService under a wake lock.
 */
package com.valrivel.lanvavan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valrivel.lanvavan.service.PushService;
import com.valrivel.lanvavan.service.WorkIntentService;

import lanvavan.core.api.ConnectionApi;
import lanvavan.core.api.UserApi;
import push.user.impl.ConnectionApiImpl;
import push.user.impl.ReplyApiImpl;
import push.user.impl.UserManager;
import app.push.util.Logger2;
import app.push.util.ServiceStarter;

public class ReplyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.info("ReplyReceiver:onReceive()");
        Intent i = new Intent(context, PushService.class);
        ServiceStarter.startPushService(context, i);
        try {
            UserApi userApi = UserManager.getInstance();
            if (userApi.getUser(context) == null) {
                userApi.clearUser(context);
                return;
            }

            // PushService.onCreate sets this flag to true, which turns this reconnect path off.
            if (!ReplyApiImpl.getInstance().isCancelled()) {
                ConnectionApi connectionApi = ConnectionApiImpl.getInstance();
                connectionApi.reconnect(context);
                connectionApi.setRetryCount(1);

                Intent serviceIntent = new Intent(context, WorkIntentService.class);
                // 传递type字段
                Bundle b = new Bundle();
                // WorkIntentService.onHandleIntent maps 1032 to connectionApi.reconnect, so a
                // reconnect is requested both above and in that service.
                b.putInt("type", 1032);
                serviceIntent.putExtras(b);

                WorkIntentService.sendWakefulWork(
                        context, serviceIntent);
                Logger2.info("无应答重连");
            }
        } catch (Exception e) {
            // This also catches a RuntimeException rethrown by sendWakefulWork after it has
            // released the wake lock.
            Logger2.error("crash in ReplyReceiver:onReceive" + e.getMessage());
        }
    }
}
