package app.push.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import app.push.model.TaskInfo;

public class AlarmUtils {

    public static void startRepeatingAlarm(Context context, long triggerAt, long interval, TaskInfo taskInfo) {
        PendingIntent pendingIntent;
        // Any Service subclass, direct or through a class such as IntentService, gets a service
        // PendingIntent. Other classes go to getBroadcast.
        if (Service.class.isAssignableFrom(taskInfo.getTargetClass())) {
            pendingIntent = PendingIntent.getService(context, taskInfo.getRequestCode(), new Intent(context,
                    taskInfo.getTargetClass()), taskInfo.getFlags());
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, taskInfo.getRequestCode(), new Intent(context,
                    taskInfo.getTargetClass()), taskInfo.getFlags());
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // triggerAt is a delay from now in the time base of the alarm type: 0 fires right away,
        // 5000 fires about five seconds after the call.
        boolean wallClock = taskInfo.getType() == AlarmManager.RTC || taskInfo.getType() == AlarmManager.RTC_WAKEUP;
        long delayTriggerAt = (wallClock ? System.currentTimeMillis() : SystemClock.elapsedRealtime()) + triggerAt;
        if (alarmManager != null) {
            alarmManager.setRepeating(taskInfo.getType(), delayTriggerAt, interval, pendingIntent);
        } else {
            Logger2.error("startAlarmTask fail!");
        }
    }

    /**
     * 设置精确闹钟
     */
    public static void startExactAlarm(Context context, long delayTriggerAt, TaskInfo taskInfo) {
        PendingIntent pLogin;
        if (Service.class.isAssignableFrom(taskInfo.getTargetClass())) {
            pLogin = PendingIntent.getService(context, taskInfo.getRequestCode(), new Intent(context,
                            taskInfo.getTargetClass()),
                    taskInfo.getFlags());
        } else {
            pLogin = PendingIntent.getBroadcast(context, taskInfo.getRequestCode(), new Intent(context,
                            taskInfo.getTargetClass()),
                    taskInfo.getFlags());
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // Clears any alarm already set with an equal PendingIntent before scheduling the new
            // one.
            alarmManager.cancel(pLogin);
            // delayTriggerAt is always an offset from now, so 0 here means immediately, unlike in
            // startRepeatingAlarm.
            long time = SystemClock.elapsedRealtime() + delayTriggerAt;
            // From M on, the alarm may fire during Doze. KitKat to L needs setExact for exact
            // timing. Older releases use plain set().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(taskInfo.getType(), time, pLogin);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(taskInfo.getType(), time, pLogin);
            } else {
                alarmManager.set(taskInfo.getType(), time, pLogin);
            }
        } else {
            Logger2.error("startAlarmTask fail!");
        }
    }

    /**
     * 取消闹钟提醒
     */
    public static void cancelAlarm(Context context, TaskInfo taskInfo) {
        PendingIntent pendingIntent;
        // This is built the same way as in the start methods. cancel only matches an alarm
        // scheduled with the same request code and target class.
        if (Service.class.isAssignableFrom(taskInfo.getTargetClass())) {
            pendingIntent = PendingIntent.getService(context, taskInfo.getRequestCode(), new Intent(context,
                    taskInfo.getTargetClass()), taskInfo.getFlags());
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, taskInfo.getRequestCode(), new Intent(context,
                    taskInfo.getTargetClass()), taskInfo.getFlags());
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

}
