/*
 * Connects the Bluetooth service to the app's listeners. Commands go out through
 * BluetoothService.sendCommand, and events come back as Message objects posted with sendMessage or
 * sendEmptyMessage onto a dedicated HandlerThread. ControllerHandler turns each message code into
 * a BluetoothCallback or ScanListener call. The static appContext must be set through
 * getInstance(Context) before any command or stop. start stores the callback and sets connected,
 * which gates connectDevice, disconnectDevice and scan until stop clears it; BluetoothLinker is
 * one sender of these messages.
 */
package app.bluetooth;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.lib.device.bluetooth.scan.ScanListener;
import com.valrivel.device.vbluetooth.BluetoothService;
import com.valrivel.device.vbluetooth.bean.BleConfig;
import com.valrivel.device.vbluetooth.bean.ParseData;

public class BluetoothController {
    public static final String TAG = "a";

    public static final int MSG_NONE = 0;

    /**
     * Message codes from 0x1001 to 0x1013 share one handler; each case reads msg.obj as the type
     * its sender put there.
     */
    public static final int MSG_GATT_CONNECTING = 0x1001;
    public static final int MSG_DEVICE_CONNECTED = 0x1002;
    public static final int MSG_TEMPERATURE = 0x1003;
    public static final int MSG_RECORD_HISTORY = 0x1004;
    public static final int MSG_RECORD_LIVE = 0x1005;
    public static final int MSG_DISCONNECTED = 0x1006;

    public static final int MSG_DEVICE_FOUND = 0x1007;
    public static final int MSG_SCAN_START = 0x1010;
    public static final int MSG_SCAN_RESULT = 0x1011;
    public static final int MSG_CONNECT_FAILED = 0x1012;
    public static final int MSG_SYNC_DONE = 0x1013;


    /**
     * Static and shared by every caller; stop dereferences it, so getInstance with a non-null
     * context must run first.
     */
    public static Context appContext;

    /**
     * Holder idiom: the JVM creates the instance when this class is first touched, so the
     * HandlerThread starts on the first getInstance call.
     */
    public static final class InstanceHolder {
        public static final BluetoothController instance = new BluetoothController();

        public static BluetoothController getInstance() {
            return instance;
        }
    }

    public BluetoothController() {
        // The thread must be started before getLooper, which waits until the thread's looper
        // exists and returns null for a thread that is not running.
        handlerThread = new HandlerThread("bluetooth_operation");
        handlerThread.start();

        handler = new ControllerHandler(handlerThread.getLooper());
    }

    /**
     * Runs on the bluetooth_operation thread, so every callback and listener method is invoked
     * there, not on the main thread; a message whose target is null is dropped.
     */
    public final class ControllerHandler extends Handler {

        public ControllerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GATT_CONNECTING:
                    if (callback != null) {
                        callback.onGattConnecting();
                    }
                    break;
                case MSG_DEVICE_CONNECTED:
                    if (callback != null) {
                        ParseData data = (ParseData) msg.obj;
                        callback.onConnected(data.getDevice());
                    }
                    break;
                case MSG_TEMPERATURE:
                    if (callback != null) {
                        // msg.obj must be a Float at runtime; any other type throws
                        // ClassCastException here.
                        float temperature = (float) msg.obj;
                        callback.onTemperature(temperature);
                    }
                    break;
                case MSG_RECORD_LIVE: {
                    if (callback != null) {
                        ParseData parseData = (ParseData) msg.obj;
                        callback.onRecordLive(parseData.getCardId(), parseData.getTemperature(), parseData.getTime());
                    }
                }
                break;

                case MSG_RECORD_HISTORY: {
                    if (callback != null) {
                        ParseData parseData = (ParseData) msg.obj;
                        callback.onRecordHistory(parseData.getCardId(), parseData.getTemperature(), parseData.getTime());
                    }
                }
                break;
                // After notifying the callback, control continues into MSG_SCAN_START, so a single
                // disconnect message also calls onScanStart.
                case MSG_DISCONNECTED:
                    if (callback != null) {
                        callback.onDisconnected();
                    }
                // fall through
                case MSG_SCAN_START:
                    if (scanListener != null) {
                        scanListener.onScanStart();
                    }
                    break;

                case MSG_SCAN_RESULT:
                    if (scanListener != null) {
                        ParseData parseData = (ParseData) msg.obj;
                        // MSG_SCAN_RESULT may arrive with no object, and that case is skipped.
                        if (parseData != null) {
                            scanListener.onDeviceFound(parseData.getDevice());
                        }
                    }
                    break;

                case MSG_CONNECT_FAILED:
                    if (scanListener != null) {
                        scanListener.onConnectFailed();
                    }
                    break;

                case MSG_SYNC_DONE:
                    if (scanListener != null) {
                        scanListener.onSyncDone();
                    }
                    break;
            }
        }
    }

    public final HandlerThread handlerThread;
    /**
     * Created in the constructor; every message delivery goes through it.
     */
    public ControllerHandler handler;
    /**
     * callback and scanListener are plain fields written by start and scan on the caller's thread
     * and read on the handler thread.
     */
    public BluetoothCallback callback;
    public ScanListener scanListener;


    /**
     * Set by start and cleared by stop; it records that the service was started, not that a device
     * is linked.
     */
    public boolean connected = false;
    /**
     * Default config used until startWithConfig supplies a non-null one; getConfig returns this
     * same object.
     */
    public BleConfig config = new BleConfig();

    /**
     * The application context of the first non-null context is kept and later contexts are ignored.
     */
    public static BluetoothController getInstance(Context context) {
        if (appContext == null) {
            appContext = context != null ? context.getApplicationContext() : null;
        }

        return InstanceHolder.getInstance();
    }

    /**
     * Returns true once the command is handed to the service, not when the link is up; returns
     * false before start, after stop, or for a null or empty address.
     */
    public boolean connectDevice(String address) {
        if (connected && !TextUtils.isEmpty(address)) {
            BluetoothService.sendCommand(appContext, "ble_connect", address);
            return true;
        }
        return false;
    }

    public boolean disconnectDevice(String address) {
        if (connected && !TextUtils.isEmpty(address)) {
            BluetoothService.sendCommand(appContext, "ble_disconnect", address);
            return true;
        }
        return false;
    }

    public BleConfig getConfig() {
        return config;
    }

    private void setConfig(BleConfig config) {
        this.config = config;
    }

    /**
     * The callback is stored before the start command so early events are not dropped by
     * ControllerHandler's null checks; connected is set afterwards without checking the command's
     * outcome.
     */
    public void start(BluetoothCallback callback) {
        this.callback = callback;
        BluetoothService.sendCommand(appContext, "ble_start", "");
        connected = true;
    }

    /**
     * A null config leaves the current one in place, and the call then behaves exactly like start.
     */
    public void startWithConfig(BluetoothCallback callback, BleConfig config) {
        if (config != null) {
            setConfig(config);
        }

        start(callback);
    }

    /**
     * connected is cleared first so gated calls return false, then the service is stopped through
     * appContext.
     */
    public void stop() {
        connected = false;

        Intent intent = new Intent(appContext, BluetoothService.class);
        appContext.stopService(intent);
    }

    /**
     * Before start or after stop the call is ignored and the previous listener stays; otherwise
     * the listener is replaced before the scan command goes out.
     */
    public void scan(ScanListener listener) {
        if (connected) {
            scanListener = listener;
            BluetoothService.sendCommand(appContext, "ble_scan", null);
        }
    }

    public void sendEmptyMessage(int messageType) {
        sendMessage(messageType, null);
    }

    /**
     * Message.obtain takes a recycled message, and obj stays unset for null; messages are handled
     * on the handler thread in the order posted.
     */
    public void sendMessage(int messageType, Object obj) {
        Message message = Message.obtain();
        message.what = messageType;
        if (obj != null) {
            message.obj = obj;
        }
        handler.sendMessage(message);
    }
}
