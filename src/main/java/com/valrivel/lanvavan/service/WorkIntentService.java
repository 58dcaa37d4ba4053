/*
 * Runs connection work off the main thread under one shared partial wake lock. sendWakefulWork
 * acquires the lock before starting the service. onHandleIntent chooses create, reconnect or check
 * from the "type" extra, then releases one hold on the lock. Each acquire is paired with one
 * release, either after the work or in sendWakefulWork when the start fails.
 */
package com.valrivel.lanvavan.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import androidx.annotation.Nullable;

import lanvavan.core.api.ConnectionApi;
import push.user.impl.ConnectionApiImpl;
import app.push.util.Logger2;

public class WorkIntentService extends IntentService {

    /**
     * Used as the wake lock tag.
     */
    public static final String wakefulServiceName =
            "com.commonsware.cwac.wakeful.WakefulIntentService";

    /**
     * Created lazily once per process and shared by every caller; the getter is synchronized so
     * only one lock is ever made.
     */
    public static volatile PowerManager.WakeLock wakeLock = null;

    @SuppressLint("InvalidWakeLockTag")
    public synchronized static PowerManager.WakeLock getWakeLock(Context context) {
        if (wakeLock == null) {
            PowerManager mgr = (PowerManager) context.getApplicationContext()
                    .getSystemService(Context.POWER_SERVICE);
            wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakefulServiceName);
            // With reference counting, each acquire needs its own release. Example: two
            // sendWakefulWork calls raise the count to 2, the first finished job drops it to 1,
            // and the lock stays held until the second job finishes.
            wakeLock.setReferenceCounted(true);
        }
        return wakeLock;
    }

    public static void releaseWakeLock(Context context) {
        PowerManager.WakeLock lock = getWakeLock(context);
        // The isHeld guard skips the release when the lock is not held, because releasing a
        // counted lock that has no holds throws.
        if (lock.isHeld()) {
            lock.release();
        }
    }

    @SuppressLint("Wakelock")
    public static void sendWakefulWork(Context context, Intent intent) {
        Logger2.info("WorkIntentService:sendWakefulWork()");
        // Acquired with no timeout, so the lock stays held until onHandleIntent or the catch below
        // releases it.
        getWakeLock(context).acquire();
        try {
            context.startService(intent);
        } catch (RuntimeException e) {
            releaseWakeLock(context);
            // The lock is released before rethrowing, so a failed start leaves no extra hold.
            throw e;
        }
    }

    public WorkIntentService() {
        super("WorkIntentService");
    }

    public WorkIntentService(String name) {
        super(name);
    }

    // 按type字段执行连接相关的操作
    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        Logger2.info("WorkIntentService:onHandleIntent()");
        try {
            ConnectionApi connectionApi = ConnectionApiImpl.getInstance();

            // A missing "type" gives 0, which matches no branch; a null intent or null extras
            // throws and is logged by the catch.
            int type = intent.getExtras().getInt("type");

            if (type == 1031) {
                connectionApi.createConnection(this);
            } else if (type == 1032) {
                connectionApi.reconnect(this);
            } else if (type == 1033) {
                connectionApi.checkConnection(this);
            }
        } catch (Exception e) {
            Logger2.error("crash in WorkIntentService:onHandleIntent" + e.getMessage());
        } finally {
            // Runs even when the work throws, so it matches the acquire made in sendWakefulWork.
            releaseWakeLock(this);
        }
    }
}
