/*
 * Keeps the push service alive on a schedule. Each start schedules something at the heartbeat
 * interval: JobAliveService as a persisted periodic job on Lollipop and later, or a repeating
 * alarm aimed at PushService on older releases. It also enters the foreground when
 * NotificationUtils asks for it. Destroying it stops JobAliveService and BackgroundService and
 * cancels the job or alarm it set up.
 */
package com.valrivel.lanvavan.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;

import androidx.annotation.Nullable;

import push.user.impl.HeartbeatApiImpl;
import app.push.model.TaskInfo;
import app.push.util.AlarmUtils;
import app.push.util.Logger2;
import app.push.util.NotificationUtils;

public class KeepAliveService extends Service {
    public final int pid = Process.myPid();
    /**
     * Incremented on each onStartCommand, so every start schedules a job under a new id; a new
     * service instance starts again from 0.
     */
    public int jobId = 0;

    // 用来取消长连接设置的闹钟或者job
    private void cancelKeepAlive() {
        boolean isLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

        if (isLollipop) {
            JobScheduler js = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // cancelAll removes every job this app has scheduled, not only the ones created here.
            js.cancelAll();
        } else {
            // Request code 1030, target class and flags match scheduleAlarm, so this describes the
            // same alarm that scheduleAlarm sets.
            TaskInfo taskInfo =
                    new TaskInfo.Builder()
                            .setRequestCode(1030)
                            .setTargetClass(PushService.class)
                            .setFlags(PendingIntent.FLAG_UPDATE_CURRENT)
                            .build();
            AlarmUtils.cancelAlarm(this.getBaseContext(), taskInfo);
        }
    }

    // 使用alarm的方法来启动服务
    private void scheduleAlarm(Context context, long interval) {
        Logger2.info("KeepAliveService:startAlarmService()");
        TaskInfo taskInfo =
                new TaskInfo.Builder()
                        .setRequestCode(1030)
                        .setTargetClass(PushService.class)
                        .setFlags(PendingIntent.FLAG_UPDATE_CURRENT)
                        .setType(0)
                        .build();
        // The interval passed in is the heartbeat interval from onStartCommand.
        AlarmUtils.startRepeatingAlarm(context, 0L, interval, taskInfo);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId) ;

        Logger2.info("KeepAliveService:onStartCommand()");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler js = (JobScheduler) getSystemService("jobscheduler");
            JobInfo.Builder b =
                    new JobInfo.Builder(jobId++, new ComponentName(this, JobAliveService.class));
            // A persisted job survives reboot only if the app holds the RECEIVE_BOOT_COMPLETED
            // permission.
            b.setPersisted(true);
            // setPeriodic takes milliseconds, so the heartbeat interval is used as a millisecond
            // value here.
            b.setPeriodic(HeartbeatApiImpl.getInstance().getHeartbeatInterval());
            if (js != null) {
                js.schedule(b.build());
            }
        } else {
            scheduleAlarm(this, HeartbeatApiImpl.getInstance().getHeartbeatInterval());
        }


        if (NotificationUtils.shouldUseForegroundService()) {
            // 创建一个notification，控制其显示
            Notification n = NotificationUtils.createNotification(this);
            // Uses pid as the notification id, the same id that PushService and BackgroundService
            // use.
            startForeground(pid, n);
        }

        // START_STICKY asks the system to recreate the service after it is killed; onStartCommand
        // then runs again and schedules another job.
        return Service.START_STICKY;
    }


    @Override
    public void onDestroy() {
        Logger2.info("KeepAliveService:onDestroy()");
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            stopService(new Intent(this.getBaseContext(), JobAliveService.class));
        }
        stopService(new Intent(this.getBaseContext(), BackgroundService.class));

        // Runs after super.onDestroy and removes the scheduled job or alarm, so no further
        // scheduled starts of the push service come from it.
        cancelKeepAlive();
    }
}
