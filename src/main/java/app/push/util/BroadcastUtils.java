package app.push.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 广播安全工具类
 */
public class BroadcastUtils {
    /**
     * Receivers registered here accept only senders holding this permission.
     * sendBroadcastWithPermission reaches only receivers that hold it.
     */
    public final static String PERMISSION = "com.renlavik.receiver.receivebroadcast";

    /**
     * 注册广播
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (context == null)
            return;
        context.registerReceiver(receiver, filter, PERMISSION, null);// 注册广播
    }

    /**
     * 发送广播
     */
    public static void sendBroadcastWithPermission(Context context, Intent intent) {
        if (context == null)
            return;
        // From O on, delivery is limited to this app's package. This modifies the caller's intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        context.sendBroadcast(intent, PERMISSION);
    }

    /**
     * 发送广播
     */
    public static void sendBroadcastOpen(Context context, Intent intent) {
        if (context == null)
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        // No permission is required of receivers, and below O the intent is not limited to this
        // package.
        context.sendBroadcast(intent);
    }
}
