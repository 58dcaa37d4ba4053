package app.push.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.valrivel.lanvavan.ui.TranslucentActivity;

public class ServiceStarter {
    public static void startPushService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This is always false, so O and later try startService. That call throws while the
            // app is in the background, which leads to the fallback below.
            if (NotificationUtils.shouldUseForegroundService()) {
                context.startForegroundService(intent);
            } else {
                try {
                    context.startService(intent);
                } catch (Exception e) {
                    // 无法直接启动服务时，改为打开透明Activity
                    try {
                        Intent intentNew = new Intent();
                        // This resolves only if the manifest gives the activity an action equal to
                        // its class name. Otherwise ActivityNotFoundException is logged.
                        intentNew.setAction(TranslucentActivity.class.getName());
                        intentNew.setPackage(context.getPackageName());
                        intentNew.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentNew);
                    } catch (ActivityNotFoundException ignored) {
                        Logger2.error("Intent TranslucentActivity not found.");
                    }
                }
            }
        } else {
            // Below O, exceptions from startService are not caught here.
            context.startService(intent);
        }
    }
}
