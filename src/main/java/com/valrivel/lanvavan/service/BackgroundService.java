/*
 * Enters the foreground with the process id as the notification id, then immediately asks to stop
 * itself. On destroy it leaves the foreground and removes its notification. PushService starts it
 * right before calling startForeground itself.
 */
package com.valrivel.lanvavan.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import app.push.util.Logger2;
import app.push.util.NotificationUtils;

public class BackgroundService extends Service {
    /**
     * In the same process this equals PushService.pid and KeepAliveService.pid, so all three use
     * one notification id.
     */
    public final int pid = Process.myPid();

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; any attempt to bind throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        Logger2.info("BackgroundService:onDestroy()");
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.info("BackgroundService:onStartCommand()");
        super.onStartCommand(intent, flags, startId);
        startForeground(pid, NotificationUtils.createNotification(this));
        stopSelf();
        return START_STICKY;
    }
}
