/*
 * Checks whether this app's default process is in the foreground and, if it is not, moves the
 * app's task to the front. It also prefixes preference keys with the install channel.
 */
package app.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

import app.util3.AppChannel;

public class ActivityUtil {
    /**
     * 获得区分渠道的key
     */
    public static String versionedKey(String key) {
        // For channel "c" and key "k" the result is "c-k", so each channel keeps its own value
        // under the same key.
        return new StringBuilder(AppChannel.getChannel()).append("-").append(key).toString();
    }

    /**
     * 检测app是否在前台
     *
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager actManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runProcesses = actManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : runProcesses) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                // Only a process with the application's default process name counts, so a
                // foreground secondary process of the app does not.
                if (process.processName.equals(context.getApplicationInfo().processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 将app带到前台
     *
     */
    public static void bringAppToFront(Context context) {
        if (isAppForeground(context)) {
            return;
        }
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            ComponentName componentName = task.topActivity;
            // Takes the first of up to 100 running tasks whose top activity is in this package.
            // moveTaskToFront needs the REORDER_TASKS permission.
            if (componentName.getPackageName().equals(context.getPackageName())) {
                activityManager.moveTaskToFront(task.id, 0);
                break;
            }
        }
    }
}
