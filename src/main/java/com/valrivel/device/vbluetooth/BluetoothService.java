/*
 * Started service that forwards Bluetooth commands to BleLinker. Callers use sendCommand, which
 * puts an action and a "data" string into an intent, and onStartCommand dispatches on that action.
 * Bluetooth setup runs in onCreate, and the object returned by BleLinker.init is released in
 * onDestroy.
 */
package com.valrivel.device.vbluetooth;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.bluetooth.BluetoothController;
import app.ble.link.BleLinker;
import lib.hardware.bluetooth.core.setup.BluetoothInitializer;

public class BluetoothService extends Service {

    public static final String TAG = "BluetoothService";
    public static final String ACTION_START = "ble_start";
    public static final String ACTION_CONNECT = "ble_connect";
    public static final String ACTION_DISCONNECT = "ble_disconnect";
    public static final String ACTION_SCAN = "ble_scan";

    /**
     * startService creates the service on first use, so onCreate runs before the first
     * onStartCommand.
     */
    public static void sendCommand(Context ctx, String action, String data) {
        Intent intent = new Intent(ctx, BluetoothService.class);
        intent.setAction(action);
        intent.putExtra("data", data);
        ctx.startService(intent);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        BluetoothInitializer.init( this);
    }

    @Override
    public void onDestroy() {
        BleLinker.init(this).release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or action, or an action not listed below, does nothing.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            switch (action) {
                case ACTION_CONNECT: {
                    // The value is read through getExtras, so connect and disconnect intents are
                    // expected to come from sendCommand, which always adds the data extra.
                    String data=intent.getExtras().getString("data");
                    BleLinker.init(this).connect(data);
                }
                break;
                case ACTION_DISCONNECT:
                    String data=intent.getExtras().getString("data");
                    BleLinker.init(this).retryConnection(data);
                    break;

                case ACTION_SCAN:
                    BleLinker.init(this).scan();
                    break;
                case ACTION_START:
                    BleLinker.init(this).initialize(getApplication(), BluetoothController.getInstance(this).getConfig());
                    break;
            }
        }

        // START_NOT_STICKY means that if the system kills the service, it is not recreated until
        // another start command arrives.
        return Service.START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is used only through start
        // commands.
        return null;
    }
}
