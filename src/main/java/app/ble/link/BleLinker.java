/*
 * Manages one BLE device link through BleManager: it scans, connects to a chosen MAC, subscribes
 * to indications on the protocol's service and passes received bytes to a DeviceProtocol, whose
 * parsed results are forwarded to BluetoothController as numbered messages. Public calls, adapter
 * broadcasts and GATT callbacks mostly post BleMessage codes to LinkHandler, which runs them one
 * after another on linkThread. DeviceState is the shared record of the bound MAC, the connected
 * device and whether a connect is in flight. initialize must run before connect, retryConnection
 * or release, since it creates the thread, handler, protocol and receiver that they use.
 */
package app.ble.link;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.valrivel.device.vbluetooth.bean.BleConfig;
import com.valrivel.device.vbluetooth.bean.ParseData;

import app.bluetooth.BluetoothController;
import app.bluetooth.HexUtils;
import app.bluetooth.LinkState;
import app.push.util.Logger2;
import app.ble.protocol.DeviceProtocol;
import app.ble.protocol.bp.BpProtocol;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.Calendar;
import java.util.List;

public class BleLinker {
    private static final String TAG = "a";
    /**
     * Static so getContext works from the callbacks and inner classes; set by init, then used to
     * register the state receiver and to reach BluetoothController.
     */
    private static Context appContext;
    /**
     * Null unless setupProtocol matched the configured factory type; indicateCallback checks for
     * null before passing data on.
     */
    private DeviceProtocol protocol;
    private BleConfig config;
    private HandlerThread linkThread;
    private LinkHandler linkHandler;
    /**
     * True from startScan until the next stopScan, so cancelScan is only called while a scan
     * started here is running.
     */
    private boolean scanning;
    private DeviceState deviceState = new DeviceState();
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that first
     * creates the singleton; that thread must have a Looper.
     */
    private Handler mainHandler = new Handler();

    private BleLinker() {
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Stores the context in the static field and returns the one shared instance, which is created
     * on the first call.
     */
    public static BleLinker init(Context context) {
        appContext = context;
        return SingletonHolder.getInstance();
    }

    /**
     * Falls back to a default BleConfig when no config has been supplied.
     */
    private BleConfig getConfig() {
        if (null == config) {
            config = new BleConfig();
        }
        return config;
    }

    /**
     * Acts only when mac equals the bound MAC. The queued retry disconnects everything and
     * rescans, and the rescan's reset clears the bound MAC, so a later connect must pass the MAC
     * again.
     */
    public void retryConnection(String mac) {
        if (!TextUtils.isEmpty(mac) && mac.equals(deviceState.getMac())) {
            linkHandler.sendEmptyMessage(BleMessage.MSG_CONNECT_RETRY);
        }
    }

    /**
     * Ignores an empty MAC, a MAC that BleManager already reports as connected, and any call while
     * a connect is pending. Otherwise it binds the MAC and queues MSG_CONNECT, which stops
     * scanning, drops existing links and connects.
     */
    public void connect(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            if (BleManager.getInstance().isConnected(mac)) {
                Logger2.info("[" + mac + "] is already connected.");
                return;
            }
            if (deviceState.isConnecting()) {
                Logger2.info("[" + deviceState.getMac() + "] is already connecting.");
                return;
            }
            deviceState.setMac(mac);
            linkHandler.sendEmptyMessage(BleMessage.MSG_CONNECT);
        }
    }

    /**
     * 更新配置
     *
     * @param config BleConfig
     */
    public void updateConfig(BleConfig config) {
        // A null config keeps the current one.
        if (null == config) {
            return;
        }
        setConfig(config);
    }

    /**
     * 初始化
     *
     * @param application Application
     * @param config      BleConfig
     */
    public void initialize(Application application, BleConfig config) {
        BleManager.getInstance().init(application);
        updateConfig(config);
        // The protocol must exist before applyScanConfig, which reads its display name for the
        // scan filter.
        setupProtocol();
        applyScanConfig();
        linkThread = new HandlerThread("bluetooth_linker");
        linkThread.start();
        linkHandler = new LinkHandler(linkThread.getLooper());
        // Registered after linkHandler exists, because the receiver posts messages to it.
        registerStateReceiver();
    }

    /**
     * Stops indications while the device is still stored, then disconnects, stops scanning and
     * unregisters the receiver. Pending link messages are removed before the thread quits, and the
     * state is cleared last.
     */
    public void release() {
        stopNotify();
        closeAll();
        stopScan();
        unregisterStateReceiver();
        linkHandler.removeCallbacksAndMessages(null);
        linkThread.quit();
        deviceState.reset();
    }

    public void scan() {
        startScan();
    }

    /**
     * Builds a 10-byte frame: header 0xFE 0xFA, then the year minus 2000, the month, day, hour,
     * minute and second, then CR LF. Calendar counts months from 0, so MONTH 0 is sent as 1.
     */
    private void syncTime() {
        Calendar c = Calendar.getInstance();
        byte[] sync_time = new byte[10];
        sync_time[0] = (byte) 0xfe;
        sync_time[1] = (byte) 0xfa;
        sync_time[2] = (byte) (c.get(Calendar.YEAR) - 2000);
        sync_time[3] = (byte) (c.get(Calendar.MONTH) + 1);
        sync_time[4] = (byte) c.get(Calendar.DAY_OF_MONTH);
        sync_time[5] = (byte) c.get(Calendar.HOUR_OF_DAY);
        sync_time[6] = (byte) c.get(Calendar.MINUTE);
        sync_time[7] = (byte) c.get(Calendar.SECOND);
        sync_time[8] = 0x0d;
        sync_time[9] = 0x0a;
        Logger2.debug("syncTime: " + HexUtils.toHex(sync_time));
        // Written only after onConnectSuccess has stored the device for the bound MAC. The 10
        // bytes fit inside the 20-byte split size set in applyScanConfig.
        if (null != deviceState.getDevice()) {
            BleManager.getInstance().write(deviceState.getDevice(),
                    BpProtocol.SERVICE_UUID.toString(),
                    BpProtocol.WRITE_CHARACTERISTIC_UUID.toString(),
                    sync_time,
                    new BleWriteCallback() {

                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                            Logger2.info("sync time success!");
                        }

                        @Override
                        public void onWriteFailure(BleException exception) {
                            Logger2.info("sync time fail!");
                        }
                    });
        }
    }

    /**
     * Incoming indication values reach indicateCallback, which hands them to the protocol. Does
     * nothing until a device is stored.
     */
    private void startNotify() {
        if (null != deviceState.getDevice()) {
            BleManager.getInstance().indicate(deviceState.getDevice(),
                    BpProtocol.SERVICE_UUID.toString(),
                    BpProtocol.NOTIFY_CHARACTERISTIC_UUID.toString(),
                    indicateCallback);
        }
    }

    private void stopNotify() {
        if (null != deviceState.getDevice()) {
            BleManager.getInstance().stopIndicate(deviceState.getDevice(),
                    BpProtocol.SERVICE_UUID.toString(),
                    BpProtocol.NOTIFY_CHARACTERISTIC_UUID.toString());
        }
    }

    /**
     * Cancels any running scan first. The reset then clears the bound MAC, the device and the
     * connecting flag before results arrive through scanCallback.
     */
    private void startScan() {
        Log.v("BluetoothLinker", "startScan...");
        stopScan();
        scanning = true;
        deviceState.reset();
        BleManager.getInstance().scan(scanCallback);
    }

    private void stopScan() {
        Log.v("BluetoothLinker", "stopScan...");
        if (scanning) {
            scanning = false;
            mainHandler.removeCallbacksAndMessages(null);
            BleManager.getInstance().cancelScan();
        }
    }

    /**
     * Disconnects every device BleManager holds, not only the bound one.
     */
    private void closeAll() {
        BleManager.getInstance().disconnectAllDevice();
    }

    /**
     * Connects only when a MAC is bound and no connect is pending. The flag is set before the
     * asynchronous connect, so repeat messages are ignored until connectCallback clears it on
     * failure, success or disconnect of the bound MAC.
     */
    private void connect() {
        if (!deviceState.isMacEmpty() && !deviceState.isConnecting()) {
            deviceState.setConnecting(true);
            BleManager.getInstance().connect(deviceState.getMac(), connectCallback);
        }
    }

    private void registerStateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        appContext.registerReceiver(bluetoothStateReceiver, intentFilter);
    }

    private void unregisterStateReceiver() {
        appContext.unregisterReceiver(bluetoothStateReceiver);
    }

    private void setConfig(BleConfig config) {
        this.config = config;
    }

    private void applyScanConfig() {
        Logger2.info(getConfig().toString());
        // Reconnect count, reconnect interval and timeouts come from the config. Writes are split
        // into 20-byte packets and BleManager is limited to one connection.
        BleManager.getInstance()
                .enableLog(getConfig().isLog())
                .setReConnectCount(getConfig().getReconnectCount(),
                        getConfig().getReconnectInterval())
                .setSplitWriteNum(20)
                .setConnectOverTime(getConfig().getConnectTimeout())
                .setOperateTimeout(getConfig().getOperateTimeout())
                .setMaxConnectCount(1);
        // Scanned devices are filtered by the protocol's display name, and the scan stops after
        // the configured timeout.
        BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder()
                .setDeviceName(true, protocol.getDisplayName())
                .setScanTimeOut(getConfig().getScanTimeout())
                .build();
        BleManager.getInstance().initScanRule(scanRule);
    }

    /**
     * Only LinkState.STATE yields a BpProtocol. Its listener turns parsed types into actions.
     */
    private void setupProtocol() {
        //根据设备类型适配相应协议
        if (LinkState.STATE == getConfig().getFactoryType()) {
            protocol = new BpProtocol().setListener(new DeviceProtocol.DataListener() {
                @Override
                public void onParsed(int type, ParseData data) {
                    // Type 1 is answered with a time sync on the link thread. Types 3, 2 and 4
                    // (card, QR code and temperature records in BpProtocol) go to
                    // BluetoothController as 4100, 4101 and 4099, and the last carries only the
                    // temperature value.
                    switch (type) {
                        default:
                            break;
                        case 1:
                            linkHandler.sendEmptyMessage(BleMessage.MSG_SYNC_TIME);
                            break;
                        case 3:
                            BluetoothController.getInstance(getContext()).sendMessage(4100, data);
                            break;
                        case 2:
                            BluetoothController.getInstance(getContext()).sendMessage(4101, data);
                            break;
                        case 4:
                            BluetoothController.getInstance(getContext()).sendMessage(4099, data.getTemperature());
                            break;

                    }
                }
            });
        }
    }

    /**
     * BLE蓝牙广播相关
     */
    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing extra gives 0, which matches neither case; the turning-on and
                // turning-off states are ignored as well.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        Logger2.debug("bluetooth on");
                        // Turning the adapter on restarts scanning on the link thread.
                        linkHandler.sendEmptyMessage(BleMessage.MSG_START_SCAN);
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        Logger2.debug("bluetooth off");
                        // Turning it off queues a disconnect and scan stop, and sends 4102, the
                        // same code used after a connect failure or a disconnect.
                        linkHandler.sendEmptyMessage(BleMessage.MSG_STOP);
                        BluetoothController.getInstance(getContext()).sendEmptyMessage(4102);
                        break;
                }
            }
        }
    };

    private BleScanCallback scanCallback = new BleScanCallback() {
        @Override
        public void onScanStarted(boolean success) {
            // Sends 4112 whether or not the scan started successfully.
            BluetoothController.getInstance(getContext()).sendEmptyMessage(4112);
        }

        @Override
        public void onScanning(BleDevice bleDevice) {
            // Each scanned device is wrapped in a ParseData and sent as 4113. Nothing is done when
            // the scan finishes.
            ParseData p = new ParseData();
            p.setDevice(bleDevice.getDevice());
            BluetoothController.getInstance(getContext()).sendMessage(4113, p);
        }

        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {
        }
    };

    private BleGattCallback connectCallback = new BleGattCallback() {

        @Override
        public void onStartConnect() {

        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
            // State changes only for the bound MAC, but 4102 is sent for any device.
            if (bleDevice.getMac().equals(deviceState.getMac())) {
                deviceState.setConnecting(false);
            }
            BluetoothController.getInstance(getContext()).sendEmptyMessage(4102);
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            // The device is stored only for the bound MAC, yet indications are requested in every
            // case; startNotify does nothing if no device was stored.
            if (bleDevice.getMac().equals(deviceState.getMac())) {
                deviceState.setDevice(bleDevice);
                deviceState.setConnecting(false);
            }
            linkHandler.sendEmptyMessage(BleMessage.MSG_START_NOTIFY);
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            if (device.getMac().equals(deviceState.getMac())) {
                deviceState.setConnecting(false);
                // A disconnect not started by this side queues MSG_DISCONNECTED, which reconnects
                // to the same MAC; an active disconnect does not reconnect.
                if (!isActiveDisConnected) {
                    Logger2.info("onDisConnected by system.");
                    linkHandler.sendEmptyMessage(BleMessage.MSG_DISCONNECTED);
                }
            }
            BluetoothController.getInstance(getContext()).sendEmptyMessage(4102);
        }
    };

    /**
     * 设备数据接收
     */
    private BleIndicateCallback indicateCallback = new BleIndicateCallback() {
        @Override
        public void onCharacteristicChanged(byte[] data) {
            // Raw chunks go to the protocol, which buffers partial frames and calls the listener
            // once a frame completes.
            if (null != protocol) {
                protocol.receive(data);
            }
        }

        @Override
        public void onIndicateSuccess() {
            // Sends 4098 with the platform BluetoothDevice once the subscription succeeds.
            if (null != deviceState.getDevice()) {
                ParseData p = new ParseData();
                p.setDevice(deviceState.getDevice().getDevice());
                BluetoothController.getInstance(getContext()).sendMessage(4098, p);
            }
        }

        @Override
        public void onIndicateFailure(BleException exception) {
            Logger2.error("onIndicateFailure error: " + exception.toString());
        }
    };

    //内部消息类型
    private interface BleMessage {
        /**
         * These are the what codes that LinkHandler switches on; no other code in this class reads
         * them.
         */
        int MSG_DISCONNECTED = 0;
        int MSG_SYNC_TIME = 1;
        int MSG_STOP = 2;
        int MSG_START_SCAN = 3;
        int MSG_CONNECT = 4;
        int MSG_CONNECT_RETRY = 5;
        int MSG_START_NOTIFY = 6;
    }

    /**
     * 连接处理
     */
    private final class LinkHandler extends Handler {

        /**
         * Bound to linkThread's looper, so queued steps run one at a time off the main thread.
         */
        public LinkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
                // Unexpected disconnect: sends 4114, stops scanning and reconnects using the MAC
                // kept in DeviceState.
                case BleMessage.MSG_DISCONNECTED:
                    BluetoothController.getInstance(getContext()).sendEmptyMessage(4114);
                    stopScan();
                    connect();
                    break;
                case BleMessage.MSG_SYNC_TIME:
                    syncTime();
                    break;
                case BleMessage.MSG_STOP:
                    closeAll();
                    stopScan();
                    break;
                case BleMessage.MSG_START_SCAN:
                    startScan();
                    break;
                case BleMessage.MSG_CONNECT:
                    // Explicit connect does the same, but first drops every existing link so that
                    // only the newly bound device is connected.
                    BluetoothController.getInstance(getContext()).sendEmptyMessage(4114);
                    stopScan();
                    closeAll();
                    connect();
                    break;
                case BleMessage.MSG_CONNECT_RETRY:
                    // Retry drops all links and rescans; startScan also clears the bound MAC.
                    closeAll();
                    startScan();
                    break;
                case BleMessage.MSG_START_NOTIFY:
                    startNotify();
                    break;
            }
        }
    }

    /**
     * Mutable link record shared by the public calls, the GATT callbacks and the link thread. mac
     * starts null and reset sets it to "". isMacEmpty treats both as empty, and neither equals a
     * non-empty MAC in the equals checks.
     */
    private final class DeviceState {
        private BleDevice device;
        private String mac;  //绑定的设备mac
        private boolean connecting = false;

        DeviceState() {

        }

        public void reset() {
            this.device = null;
            this.mac = "";
            this.connecting = false;
        }

        public BleDevice getDevice() {
            return device;
        }

        public String getMac() {
            return mac;
        }

        public boolean isConnecting() {
            return connecting;
        }

        public boolean isMacEmpty() {
            return TextUtils.isEmpty(mac);
        }

        public void setConnecting(boolean connecting) {
            this.connecting = connecting;
        }

        public void setDevice(BleDevice device) {
            this.device = device;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

    }

    private static final class SingletonHolder {
        /**
         * Created when the holder class is first loaded, on the first getInstance call. JVM class
         * initialisation makes that happen only once.
         */
        private static final BleLinker INSTANCE = new BleLinker();

        private SingletonHolder() {
        }

        public static BleLinker getInstance() {
            return INSTANCE;
        }
    }
}
