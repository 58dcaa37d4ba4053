/*
 * Exposes, through a binder built by BinderHelper, a PushConnectionState whose isOnline tells
 * whether AppStatusMonitor sees the app in the foreground. PushService binds here and reads that
 * value once it is connected.
 */
package com.valrivel.lanvavan.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import lanvavan.core.AppStatusMonitor;
import lanvavan.sdk.core.status.BinderHelper;
import push.status.PushConnectionState;

public class AppStatusService extends Service {
    public Binder binder = BinderHelper.createBinder(new PushConnectionState() {
        @Override
        public boolean isOnline() {
            return AppStatusMonitor.getInstance().isForeground();
        }
    });

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

}
