/*
 * Registers and sends broadcasts scoped to this app. The permission-based pair requires PERMISSION
 * on both sides. sendInternalBroadcast instead targets this package and adds a background-delivery
 * flag. A null context makes each method return without doing anything.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class BroadcastUtil {
    /**
     * 收发广播所需的权限
     */
    public static final String PERMISSION = "com.valrivel.app.receiver.receivebroadcast";

    /**
     * 注册广播接收器,带权限
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver,
        IntentFilter filter) {
        if (context == null) {
            return;
        }

        // Passing PERMISSION means only senders holding it can deliver to this receiver. The null
        // handler runs onReceive on the main thread.
        context.registerReceiver(receiver, filter, PERMISSION, null);
    }

    /**
     * 发送广播，带权限
     */
    public static void sendBroadcast(Context context, Intent intent) {
        if (context == null) {
            return;
        }

        // 限定只发送给本应用
        if (Build.VERSION.SDK_INT >= 26) {
            // Setting the package makes the intent explicit, which receivers declared in the
            // manifest require from API 26 on.
            intent.setPackage(context.getPackageName());
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.sendBroadcast(intent, PERMISSION);
    }

    /**
     * 发送广播，后台应用的静态接收器也能收到
     */
    @SuppressLint("WrongConstant")
    public static void sendInternalBroadcast(Context context, Intent intent) {
        if (context == null) {
            return;
        }

        // FLAG_RECEIVER_INCLUDE_BACKGROUND
        intent.addFlags(0x01000000);
        // Limit delivery to this app's own receivers.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
