/*
 * When boot completes, starts PushService only if a stored user exists; with no user it clears the
 * user data and leaves the service unstarted.
 */
package com.valrivel.lanvavan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrivel.lanvavan.service.PushService;

import lanvavan.core.api.UserApi;
import push.user.impl.UserManager;
import app.push.util.Logger2;
import app.push.util.ServiceStarter;

// 自定义一个广播接收者继承BroadcastReceiver
public class BootReceiver extends BroadcastReceiver {

    // 开机启动完成后，要做的事情
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.info("BootReceiver:onReceive()");
        UserApi userApi = UserManager.getInstance();

        // Any other action reaches this receiver and does nothing.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            // A missing user is cleared and the method returns, so no push service is started from
            // boot until a user is stored.
            if (userApi.getUser(context) == null) {
                userApi.clearUser(context);
                return;
            }
            Intent i = new Intent(context, PushService.class);
            ServiceStarter.startPushService(context, i);
        }
    }
}
