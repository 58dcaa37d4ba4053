package com.valrivel.lib_bt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.bluetooth.BluetoothController;
import app.bluetooth.startup.DbInitializer;
import app.tempstat.db.TempStatDb;

/**
 * What the system does for the Bluetooth screens under Robolectric: runs the services the app
 * starts and stops, and the main thread, while the app's own threads work.
 */
final class Phone {
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    /** A fresh start for the statics these screens keep (Robolectric shares them between tests). */
    Phone() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothController.appContext = null;
        TempStatDb.instance = null;
        DbInitializer.initDatabase(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA);
    }

    @SuppressWarnings("unchecked")
    void pump() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int round = 0; round < 5; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent start;
            while ((start = shadowOf(app).getNextStartedService()) != null) {
                String name = start.getComponent().getClassName();
                ServiceController<? extends Service> service = services.get(name);
                if (service == null) {
                    service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), start).create();
                    services.put(name, service);
                }
                service.withIntent(start).startCommand(0, round);
            }
            Intent stop;
            while ((stop = shadowOf(app).getNextStoppedService()) != null) {
                ServiceController<? extends Service> service = services.remove(stop.getComponent().getClassName());
                if (service != null) service.destroy();
            }
            Thread.sleep(20);
        }
    }

    void waitFor(String what, BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        boolean ok;
        while (!(ok = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            pump();
        }
        assertTrue(what, ok);
    }

    boolean running(Class<?> service) {
        return services.containsKey(service.getName());
    }
}
