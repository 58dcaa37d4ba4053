/*
 * Runs one BLE link end to end: it scans for devices whose name equals the parser's display name,
 * opens a GATT connection, enables the notify characteristic, hands every incoming value to
 * dataParser, and forwards parsed records, temperatures and link changes to BluetoothController as
 * messages. foundDevices holds the connection target in its first entry and is shared by the
 * rescan, reconnect, select and forget paths. getInstance(Context) must supply the context, and
 * connect(config) must run before other calls, because it builds the parser, the adapter, the
 * bluetooth_linker handler thread and the adapter-state receiver. Work runs on GATT callbacks, on
 * linkHandler's thread and on the thread that owns handler.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.ble.protocol.DeviceProtocol;
import app.ble.protocol.bp.BpProtocol;
import app.push.util.Logger2;
import com.valrivel.device.vbluetooth.bean.BleConfig;
import com.valrivel.device.vbluetooth.bean.ParseData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class BluetoothLinker {
    
    public static final String TAG = "BluetoothLinker";
    
    /**
     * Overwritten by every getInstance call with the raw context passed in; the preference,
     * receiver, service and connect calls all use it.
     */
    public static Context appContext;
    
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * The notify and write characteristics are both looked up under SERVICE_UUID.
     */
    public static final UUID NOTIFY_CHAR_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_CHAR_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");

    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * True from startScan's setup until the next stopScan; stopScan returns early while it is
     * false.
     */
    public boolean scanning;

    /**
     * Connection target list; only entry 0 is ever connected. Only restoreLastDevice and
     * selectDevice add to it, scan results go to the controller instead, and startScan empties it.
     */
    public List<String> foundDevices = new ArrayList<>();
    
    public LinkHandler linkHandler;
    
    public BluetoothGatt gatt;
    /**
     * Null until initParser creates it; while it is null, scans match nothing and incoming values
     * are dropped.
     */
    public DeviceProtocol dataParser;

    /**
     * Compared with LinkState.STATE in initParser; setFactoryType writes it.
     */
    public int maxRetry = 1;
    /**
     * When true, connect starts the periodic rescan loop.
     */
    public boolean autoScan = true;
    /**
     * When true, connect reconnects to the address stored by saveAddress.
     */
    public boolean useCache = false;

    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Logger2.info("onConnectionStateChange: " + (newState == BluetoothProfile.STATE_CONNECTED));
            // Only the connected and disconnected states act; other states are ignored, and status
            // is not checked.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Notifications can only be enabled after discovery, whose result arrives in
                // onServicesDiscovered.
                gatt.discoverServices();

                BluetoothController.getInstance(appContext).sendEmptyMessage(BluetoothController.MSG_GATT_CONNECTING);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Closing releases this client before rescanning; the controller's disconnect
                // message also reaches onScanStart through its fall-through.
                gatt.close();
                startScan();

                BluetoothController.getInstance(appContext).sendEmptyMessage(BluetoothController.MSG_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Lookups use the stored gatt field rather than the parameter; with no stored link,
            // the discovery result is ignored.
            if (BluetoothLinker.this.gatt == null) {
                return;
            }

            BluetoothGattService fff0 = BluetoothLinker.this.gatt.getService(SERVICE_UUID);
            // A device without the service or the notify characteristic is passed over by
            // restarting the scan.
            if (fff0 != null) {
                Logger2.info("onServicesDiscovered: 发现服务" + fff0.toString());
                BluetoothGattCharacteristic fff1 = fff0.getCharacteristic(NOTIFY_CHAR_UUID);
                if (fff1 != null) {
                    // Notifications are enabled before the connected event goes out, and the
                    // address is saved so a later connect with useCache reconnects to this device.
                    enableNotification(fff1, true);
                    
                    BluetoothDevice device = gatt.getDevice();
                    saveAddress(device.getAddress());
                    ParseData parseData = new ParseData();
                    parseData.setDevice(device);

                    BluetoothController.getInstance(appContext).sendMessage(BluetoothController.MSG_DEVICE_CONNECTED, parseData);
                } else {
                    startScan();
                }
            } else {
                startScan();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Each notification's raw bytes go to the parser, which calls back into the listener
            // built in initParser.
            byte[] value = characteristic.getValue();
            if (dataParser != null) {
                dataParser.receive(value);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
        }
    };

    public final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            String name = device.getName();
            // Exact, case-sensitive name match; nameless devices are skipped, and so is every
            // device while the parser is missing. Nothing deduplicates here, so each callback for
            // a matching device posts another scan result.
            if (!TextUtils.isEmpty(name) && dataParser != null && name.equals(dataParser.getDisplayName())) {
                notifyDeviceFound(device);
            }
        }
    };

    private void notifyDeviceFound(BluetoothDevice device) {
        ParseData parseData = new ParseData();
        parseData.setDevice(device);
        
        BluetoothController.getInstance(appContext).sendMessage(BluetoothController.MSG_SCAN_RESULT, parseData);
    }

    /**
     * Bound to the looper of the thread that first calls getInstance, since the instance is built
     * there; that thread must have a looper or construction throws.
     */
    public Handler handler = new Handler();
    /**
     * Re-posts itself every 10000 ms whatever the outcome, and scans only while foundDevices is
     * empty; removeCallbacksAndMessages in stopScan ends the loop until connect posts it again.
     */
    public final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (foundDevices.size() <= 0) {
                startScan();
            }

            handler.postDelayed(retryRunnable, 10000);
        }
    };

    public final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                // A missing extra yields 0, which matches neither case.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        Logger2.info("bluetooth on");
                        // With no target it rescans; with one it reconnects to entry 0.
                        if (foundDevices.size() <= 0) {
                            linkHandler.sendEmptyMessage(LinkHandler.MSG_START_SCAN);
                        } else {
                            linkHandler.sendEmptyMessage(LinkHandler.MSG_CONNECT);
                        }
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        Logger2.info("bluetooth off");
                        // Closing the link and stopping the scan run on linkHandler's thread,
                        // while the disconnect is reported at once.
                        linkHandler.sendEmptyMessage(LinkHandler.MSG_BT_OFF);

                        BluetoothController.getInstance(appContext).sendEmptyMessage(BluetoothController.MSG_DISCONNECTED);
                        break;
                }
            }
        }
    };


    /**
     * Every case runs on the bluetooth_linker thread created in connect, so scan and link changes
     * happen in posting order.
     */
    public final class LinkHandler extends Handler {

        private static final int MSG_CONNECT = 0;
        private static final int MSG_START_SCAN = 3;
        private static final int MSG_DO_SYNC_TIME = 1;
        private static final int MSG_BT_OFF = 2;
        private static final int MSG_CHANGE_DEVICE = 4;
        private static final int MSG_DELETE_DEVICE = 5;

        public LinkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DO_SYNC_TIME:
                    syncTime();
                    break;
                case MSG_BT_OFF:
                    closeGatt();
                    stopScan();
                    break;
                case MSG_CONNECT:
                    // MSG_CONNECT_FAILED is sent before the attempt, so the scan listener hears
                    // onConnectFailed before the new link's outcome is known.
                    BluetoothController.getInstance(appContext).sendEmptyMessage(BluetoothController.MSG_CONNECT_FAILED);

                    stopScan();
                    connectFirstFound();
                    break;
                case MSG_START_SCAN:
                    startScan();
                    break;
                case MSG_CHANGE_DEVICE:
                    // Unlike MSG_CONNECT, the current link is closed first so the newly selected
                    // device can be connected.
                    BluetoothController.getInstance(appContext).sendEmptyMessage(BluetoothController.MSG_CONNECT_FAILED);

                    closeGatt();
                    stopScan();
                    connectFirstFound();
                    break;

                case MSG_DELETE_DEVICE:
                    // Sent by forgetDevice after it empties foundDevices; the link is closed and
                    // scanning restarts.
                    closeGatt();
                    startScan();
                    break;
            }
        }
    }

    /**
     * Each call replaces appContext, even with null, whereas BluetoothController keeps the first
     * application context.
     */
    public static BluetoothLinker getInstance(Context context) {
        appContext = context;
        return InstanceHolder.getInstance();
    }
    
    public void applyConfig(BleConfig config) {
        // A null config keeps the current factory type, autoScan and useCache.
        if (config == null) {
            return;
        }

        setFactoryType(config.getFactoryType());
        setAutoScan(config.getAutoScan());
        setUseCache(config.getUseCache());
    }
    
    public void connect(BleConfig config) {
        applyConfig(config);

        // The parser is built first because scan filtering and incoming data both read dataParser.
        initParser();
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) appContext.getSystemService(Context.BLUETOOTH_SERVICE);
        }

        if (bluetoothAdapter == null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }

        // Each connect starts a new bluetooth_linker thread and replaces linkHandler; release
        // quits only the looper of the current one.
        HandlerThread thread = new HandlerThread("bluetooth_linker");
        thread.start();
        linkHandler = new LinkHandler(thread.getLooper());

        // Registered after linkHandler exists, since the receiver posts to it on every adapter on
        // or off change.
        registerStateReceiver();
        // connect to last device
        restoreLastDevice();

        // The first rescan runs 1000 ms after connect, then one runs every 10000 ms.
        if (autoScan) {
            handler.postDelayed(retryRunnable, 1000);
        }
    }

    private void initParser() {
        // LinkState.STATE starts at 1, equal to the default maxRetry; any other factory type from
        // the config leaves dataParser unchanged, which means null on first use.
        if (LinkState.STATE == maxRetry) {
            // Temperature and record events go straight to the controller, while a time sync
            // request is queued on linkHandler so the write runs on that thread; unknown types are
            // ignored.
            dataParser = new BpProtocol().setListener(new DeviceProtocol.DataListener() {
                @Override
                public void onParsed(int type, ParseData parseData) {
                    // 1: time sync request, 2: live record, 3: history record, 4: temperature
                    switch (type) {
                        case 4:
                            BluetoothController.getInstance(appContext).sendMessage(BluetoothController.MSG_TEMPERATURE, parseData.getTemperature());
                            break;

                        case 2: {
                            BluetoothController.getInstance(appContext).sendMessage(BluetoothController.MSG_RECORD_LIVE, parseData);
                        }
                        break;

                        case 3: {
                            BluetoothController.getInstance(appContext).sendMessage(BluetoothController.MSG_RECORD_HISTORY, parseData);

                        }
                        break;

                        case 1: {
                            linkHandler.sendEmptyMessage(LinkHandler.MSG_DO_SYNC_TIME);

                        }
                        break;
                    }
                }
            });
        }
    }

    private void registerStateReceiver() {
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        appContext.registerReceiver(stateReceiver, filter);
    }

    /**
     * Requires a prior connect, because linkHandler must exist and unregisterReceiver throws for a
     * receiver that was never registered. quitSafely lets messages already due finish, and the
     * next connect fetches the nulled manager and adapter again.
     */
    public void release() {
        closeGatt();
        stopScan();
        unregisterStateReceiver();
        linkHandler.removeCallbacksAndMessages(null);
        linkHandler.getLooper().quitSafely();
        bluetoothManager = null;
        bluetoothAdapter = null;
    }

    private void saveAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            return;
        }
        // Stored under the device and device_address keys read by loadSavedAddress; apply writes
        // to disk asynchronously.
        SharedPreferences preferences = appContext.getSharedPreferences("device", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("device_address", address);
        editor.apply();
    }

    private void enableNotification(BluetoothGattCharacteristic fff1, boolean enable) {
        // Without an adapter or a link nothing is enabled, yet the caller still reports the device
        // as connected.
        if (bluetoothAdapter == null || gatt == null) {
            Logger2.info("BluetoothAdapter not initialized");
            return;
        }
        // Local notification routing alone is not enough; the descriptor write asks the peripheral
        // itself to send updates, here as indications.
        gatt.setCharacteristicNotification(fff1, enable);

        BluetoothGattDescriptor descriptor = fff1.getDescriptor(CLIENT_CONFIG_UUID);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        gatt.writeDescriptor(descriptor);
    }

    /**
     * Public entry point that runs on the caller's thread, not on linkHandler's.
     */
    public void scan() {
        startScan();
    }
    
    private void startScan() {
        Log.v(TAG, "startScan...");
        // A running scan is stopped before a new one starts, and this also cancels pending handler
        // tasks.
        stopScan();

        scanning = true;
        // Clearing drops any target set by selectDevice or restoreLastDevice.
        foundDevices.clear();
        if (bluetoothAdapter == null) {
            scanning = false;
            Logger2.error("BluetoothAdapter is null.");
            return;
        }

        // MSG_SCAN_START goes out only when the adapter accepts the scan.
        if (bluetoothAdapter.startLeScan(scanCallback)) {
            BluetoothController.getInstance(appContext).sendEmptyMessage(BluetoothController.MSG_SCAN_START);
        }
    }

    private void stopScan() {
        Log.v(TAG, "stopScan...");
        // Returns early unless a scan was started, so repeated calls do nothing.
        if (!scanning) {
            return;
        }
        scanning = false;

        if (bluetoothAdapter == null) {
            Logger2.error("BluetoothAdapter is null.");
            return;
        }
        // Removing every handler task also cancels retryRunnable.
        handler.removeCallbacksAndMessages(null);
        bluetoothAdapter.stopLeScan(scanCallback);
    }

    private void syncTime() {
        // Fields are read in the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        // Six date-time fields sit between two fixed leading bytes and two fixed trailing bytes.
        // The year is sent as an offset from 2000 and Calendar's zero-based month gets +1, so year
        // 2000+n goes out as n and January goes out as 1.
        byte[] bytes = new byte[]{
                (byte) 0xFE,
                (byte) 0xFA,
                (byte) (year - 2000),
                (byte) (month + 1),
                (byte) date,
                (byte) hour,
                (byte) minute,
                (byte) second,
                (byte) 0x0D,
                (byte) 0x0A
        };

        Logger2.info("syncTime: " + HexUtils.toHex(bytes));
        // The frame is logged even when no link exists.
        if (gatt == null) {
           return;
        }

        BluetoothGattService service = gatt.getService(SERVICE_UUID);
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(WRITE_CHAR_UUID);
        if (characteristic == null) {
            return;
        }

        characteristic.setValue(bytes);
        // The default write type has the device acknowledge the write.
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        gatt.writeCharacteristic(characteristic);
        Logger2.info("syncTime: ");
    }

    private void unregisterStateReceiver() {
        appContext.unregisterReceiver(stateReceiver);
    }

    private void restoreLastDevice() {
        // Only when useCache is set does the saved address get connected and recorded as the
        // target.
        if (!useCache) {
            return;
        }
        
        String address = loadSavedAddress();
        if (!TextUtils.isEmpty(address)) {
            connectTo(address);
            foundDevices.add(address);
        }
    }

    /**
     * Compares the address exactly against the GATT-connected devices. Returns false when
     * bluetoothManager is null or the list is empty.
     */
    private boolean isAlreadyConnected(String address) {
        final BluetoothManager manager = bluetoothManager;
        if (manager != null) {
            final List<BluetoothDevice> devices = manager.getConnectedDevices(BluetoothProfile.GATT);
            if (devices != null && devices.isEmpty() == false) {
                for (BluetoothDevice device : devices) {
                    if (address.equals(device.getAddress())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    private void closeGatt() {
        if (gatt != null) {
            gatt.close();
        }
    }
    
    private void connectFirstFound() {
        // Only entry 0 is tried; an empty list leaves the link as it is.
        if (foundDevices.size() > 0) {
            connectTo(foundDevices.get(0));
            return;
        }
    }

    private void connectTo(String address) {
        // Needs the bluetoothAdapter set by connect; a disabled adapter reports a disconnect
        // instead of connecting.
        if (!bluetoothAdapter.isEnabled()) {
            BluetoothController.getInstance(appContext).sendEmptyMessage(BluetoothController.MSG_DISCONNECTED);
            return;
        }

        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        // autoConnect false requests a direct connection, and the new gatt replaces the field;
        // MSG_CHANGE_DEVICE closes the old link before calling here.
        gatt = device.connectGatt(appContext, false, gattCallback);
    }

    private String loadSavedAddress() {
        SharedPreferences preferences = appContext.getSharedPreferences("device", Context.MODE_PRIVATE);
        // Returns an empty string when nothing was saved, which restoreLastDevice treats as no
        // device.
        return preferences.getString("device_address", "");
    }

    public static final class InstanceHolder {
        public static final BluetoothLinker instance = new BluetoothLinker();

        public static BluetoothLinker getInstance() {
            return instance;
        }
    }

    /**
     * Stored in maxRetry, which initParser compares with LinkState.STATE, so the value takes
     * effect on the next connect.
     */
    public void setFactoryType(int factoryType) {
        this.maxRetry = factoryType;
    }

    public void setAutoScan(boolean autoScan) {
        this.autoScan = autoScan;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void forgetDevice(String address) {
        // Acts only when the address is the current target; the list is cleared here, and
        // linkHandler then closes the link and rescans.
        if (!TextUtils.isEmpty(address) && !foundDevices.isEmpty() && address.equals(foundDevices.get(0))) {
            // 断开连接
            // 开始扫描
            foundDevices.clear();
            linkHandler.sendEmptyMessage(LinkHandler.MSG_DELETE_DEVICE);
        }
    }

    /**
     * The address becomes the only entry even when already connected, so later reconnects target it.
     * Otherwise linkHandler swaps the link.
     */
    public void selectDevice(String address) {
        if (!TextUtils.isEmpty(address)) {
            // 断开连接
            // 连接指定设备
            foundDevices.clear();
            foundDevices.add(address);

            if (isAlreadyConnected(address)) {
                Logger2.warn("[" + address + "] is already connected.");
                return;
            }
            linkHandler.sendEmptyMessage(LinkHandler.MSG_CHANGE_DEVICE);
        }
    }
}
