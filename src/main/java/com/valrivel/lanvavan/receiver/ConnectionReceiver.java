/*
 * Starts PushService on every broadcast, then asks ConnectionApiImpl to open a connection if a
 * user is stored; with no user it clears the user data instead.
 */
package com.valrivel.lanvavan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrivel.lanvavan.service.PushService;

import lanvavan.core.api.UserApi;
import push.user.impl.ConnectionApiImpl;
import push.user.impl.UserManager;
import app.push.util.Logger2;
import app.push.util.ServiceStarter;

public class ConnectionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.info("ConnectionReceiver:onReceive()");
        Intent i = new Intent(context, PushService.class);
        // The service start comes before the user check, so it still runs when the check below
        // returns early.
        ServiceStarter.startPushService(context, i);
        try {
            UserApi userApi = UserManager.getInstance();
            if (userApi.getUser(context) == null) {
                userApi.clearUser(context);
                return;
            }

            ConnectionApiImpl.getInstance().createConnectionByIntent(context);
        } catch (Exception e) {
            // Failures in the user lookup or the connection call are only logged, so the receiver
            // does not propagate them.
            Logger2.error("crash in ConnectionReceiver:onReceive" + e.getMessage());
        }
    }
}
