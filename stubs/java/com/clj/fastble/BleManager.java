package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for FastBle's BleManager (the library is not served): scans with the adapter's
 * BluetoothLeScanner (filtered by the scan rule's names, stopped after its timeout), connects
 * with BluetoothGatt (timeout and reconnect attempts as configured, services discovered before
 * success), turns on indications through the client configuration descriptor and writes data in
 * packets of the split size. May be called from any thread; the callbacks come on the main thread.
 */
public class BleManager {

    private static final String TAG = "FastBle";
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final BleManager INSTANCE = new BleManager();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Link> mLinks = new LinkedHashMap<>();
    private Context mContext;
    private BluetoothAdapter mAdapter;
    private BleScanRuleConfig mScanRule = new BleScanRuleConfig.Builder().build();
    private boolean mLog;
    private int mReConnectCount;
    private long mReConnectInterval;
    private int mSplitWriteNum = 20;
    private long mConnectOverTime = 10000;
    private int mOperateTimeout = 5000;
    private int mMaxConnectCount = 7;
    private BleScanCallback mScanCallback;
    private List<BleDevice> mScanResults;
    private final Runnable mScanTimeout = this::cancelScan;

    private final ScanCallback mLeScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onDeviceFound(result);
        }

        @Override
        public void onScanFailed(int errorCode) {
            log("scan failed: " + errorCode);
            cancelScan();
        }
    };

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        mContext = application;
        BluetoothManager manager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = manager == null ? null : manager.getAdapter();
    }

    public BleManager enableLog(boolean enable) {
        mLog = enable;
        return this;
    }

    /** A failed connection is tried again count times, interval ms apart. */
    public synchronized BleManager setReConnectCount(int count, long interval) {
        mReConnectCount = count;
        mReConnectInterval = interval;
        return this;
    }

    public synchronized BleManager setSplitWriteNum(int num) {
        if (num > 0) mSplitWriteNum = num;
        return this;
    }

    public synchronized BleManager setConnectOverTime(long time) {
        mConnectOverTime = time;
        return this;
    }

    public synchronized BleManager setOperateTimeout(int timeout) {
        mOperateTimeout = timeout;
        return this;
    }

    /** Past this many connections the oldest one is dropped. */
    public synchronized BleManager setMaxConnectCount(int count) {
        if (count > 0) mMaxConnectCount = count;
        return this;
    }

    public synchronized void initScanRule(BleScanRuleConfig config) {
        mScanRule = config;
    }

    public synchronized void scan(final BleScanCallback callback) {
        BluetoothLeScanner scanner = mAdapter != null && mAdapter.isEnabled() ? mAdapter.getBluetoothLeScanner() : null;
        boolean started = false;
        if (scanner != null && mScanCallback == null) {
            // Set first: a scanner may report devices it already knows while starting.
            mScanCallback = callback;
            mScanResults = new ArrayList<>();
            try {
                scanner.startScan(mLeScanCallback);
                started = true;
            } catch (RuntimeException e) {
                mScanCallback = null;
                log("scan refused: " + e);
            }
        }
        if (started) {
            if (mScanRule.getScanTimeOut() > 0) {
                mHandler.postDelayed(mScanTimeout, mScanRule.getScanTimeOut());
            }
        }
        final boolean success = started;
        mHandler.post(() -> callback.onScanStarted(success));
    }

    public synchronized void cancelScan() {
        if (mScanCallback == null) {
            return;
        }
        mHandler.removeCallbacks(mScanTimeout);
        BluetoothLeScanner scanner = mAdapter.getBluetoothLeScanner();
        try {
            if (scanner != null) scanner.stopScan(mLeScanCallback);
        } catch (RuntimeException e) {
            log("stop scan: " + e);
        }
        final BleScanCallback callback = mScanCallback;
        final List<BleDevice> results = mScanResults;
        mScanCallback = null;
        mHandler.post(() -> callback.onScanFinished(results));
    }

    private synchronized void onDeviceFound(ScanResult result) {
        if (mScanCallback == null || !nameMatches(result.getScanRecord() == null ? null : result.getScanRecord().getDeviceName())) {
            return;
        }
        for (BleDevice known : mScanResults) {
            if (known.getMac().equals(result.getDevice().getAddress())) {
                return;
            }
        }
        final BleDevice device = new BleDevice(result.getDevice());
        final BleScanCallback callback = mScanCallback;
        mScanResults.add(device);
        mHandler.post(() -> callback.onScanning(device));
    }

    private boolean nameMatches(String name) {
        String[] names = mScanRule.getDeviceNames();
        if (names == null || names.length == 0) {
            return true;
        }
        for (String wanted : names) {
            if (name != null && (mScanRule.isFuzzy() ? name.contains(wanted) : name.equals(wanted))) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean isConnected(String mac) {
        Link link = mLinks.get(mac);
        return link != null && link.connected;
    }

    /** Connects to the device with this MAC address; null when the device has no Bluetooth. */
    public synchronized BluetoothGatt connect(String mac, final BleGattCallback callback) {
        if (mAdapter == null) {
            return null;
        }
        final BleDevice device = new BleDevice(mAdapter.getRemoteDevice(mac));
        if (!mAdapter.isEnabled()) {
            mHandler.post(() -> callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!")));
            return null;
        }
        Link old = mLinks.remove(mac);
        if (old != null) old.close();
        Link link = new Link(device, callback);
        mLinks.put(mac, link);
        mHandler.post(callback::onStartConnect);
        link.open();
        return link.gatt;
    }

    /** Closes every connection without telling their callbacks. */
    public synchronized void disconnectAllDevice() {
        for (Link link : mLinks.values()) {
            link.close();
        }
        mLinks.clear();
    }

    public synchronized void indicate(BleDevice bleDevice, String uuidService, String uuidIndicate,
                                      final BleIndicateCallback callback) {
        Link link = mLinks.get(bleDevice.getMac());
        BluetoothGattCharacteristic characteristic = link == null ? null : link.characteristic(uuidService, uuidIndicate);
        BluetoothGattDescriptor descriptor = characteristic == null ? null : characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null || !link.gatt.setCharacteristicNotification(characteristic, true)) {
            mHandler.post(() -> callback.onIndicateFailure(new BleException(BleException.ERROR_CODE_OTHER,
                    "this characteristic not support indicate!")));
            return;
        }
        final String key = characteristic.getUuid().toString();
        link.pendingIndicates.put(key, callback);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        if (!link.gatt.writeDescriptor(descriptor)) {
            link.pendingIndicates.remove(key);
            mHandler.post(() -> callback.onIndicateFailure(new BleException(BleException.ERROR_CODE_OTHER,
                    "gatt writeDescriptor fail")));
            return;
        }
        mHandler.postDelayed(() -> {
            synchronized (BleManager.this) {
                if (link.pendingIndicates.get(key) == callback) {
                    link.pendingIndicates.remove(key);
                    callback.onIndicateFailure(new BleException(BleException.ERROR_CODE_TIMER, "Timeout Exception Occurred!"));
                }
            }
        }, mOperateTimeout);
    }

    public synchronized boolean stopIndicate(BleDevice bleDevice, String uuidService, String uuidIndicate) {
        Link link = mLinks.get(bleDevice.getMac());
        BluetoothGattCharacteristic characteristic = link == null ? null : link.characteristic(uuidService, uuidIndicate);
        BluetoothGattDescriptor descriptor = characteristic == null ? null : characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null) {
            return false;
        }
        link.pendingIndicates.remove(characteristic.getUuid().toString());
        link.indicates.remove(characteristic.getUuid().toString());
        descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        return link.gatt.setCharacteristicNotification(characteristic, false) && link.gatt.writeDescriptor(descriptor);
    }

    /** Writes data in packets of the split size, one after the other once each is acknowledged. */
    public synchronized void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data,
                                   final BleWriteCallback callback) {
        Link link = mLinks.get(bleDevice.getMac());
        BluetoothGattCharacteristic characteristic = link == null ? null : link.characteristic(uuidService, uuidWrite);
        if (characteristic == null || data == null || data.length == 0 || link.write != null) {
            String why = characteristic == null ? "this characteristic not support write!"
                    : link.write != null ? "another write is in progress" : "data is empty";
            mHandler.post(() -> callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, why)));
            return;
        }
        List<byte[]> packets = new ArrayList<>();
        for (int i = 0; i < data.length; i += mSplitWriteNum) {
            packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + mSplitWriteNum)));
        }
        link.write = new Write(characteristic, packets, callback);
        link.writeNext();
    }

    private void log(String msg) {
        if (mLog) Log.d(TAG, msg);
    }

    private final class Write {
        final BluetoothGattCharacteristic characteristic;
        final List<byte[]> packets;
        final BleWriteCallback callback;
        int sent;

        Write(BluetoothGattCharacteristic characteristic, List<byte[]> packets, BleWriteCallback callback) {
            this.characteristic = characteristic;
            this.packets = packets;
            this.callback = callback;
        }
    }

    /** One connection: its GATT callback, pending operations and state. Guarded by BleManager.this. */
    private final class Link extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        final Map<String, BleIndicateCallback> pendingIndicates = new HashMap<>();
        final Map<String, BleIndicateCallback> indicates = new HashMap<>();
        BluetoothGatt gatt;
        boolean connected;
        boolean closed;
        int retries;
        Write write;
        final Runnable connectTimeout = () -> onConnectTimeout();
        final Runnable writeTimeout = () -> failWrite(BleException.ERROR_CODE_TIMER, "Timeout Exception Occurred!");

        Link(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        void open() {
            log("connect " + device.getMac());
            BluetoothDevice remote = device.getDevice();
            try {
                gatt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? remote.connectGatt(mContext, false, this, BluetoothDevice.TRANSPORT_LE)
                        : remote.connectGatt(mContext, false, this);
            } catch (RuntimeException e) {
                gatt = null;
            }
            if (gatt == null) {
                lost(BluetoothGatt.GATT_FAILURE);
            } else {
                mHandler.postDelayed(connectTimeout, mConnectOverTime);
            }
        }

        void close() {
            closed = true;
            mHandler.removeCallbacks(connectTimeout);
            mHandler.removeCallbacks(writeTimeout);
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }

        BluetoothGattCharacteristic characteristic(String uuidService, String uuidCharacteristic) {
            BluetoothGattService service = connected ? gatt.getService(UUID.fromString(uuidService)) : null;
            return service == null ? null : service.getCharacteristic(UUID.fromString(uuidCharacteristic));
        }

        private void forget() {
            if (mLinks.get(device.getMac()) == this) mLinks.remove(device.getMac());
        }

        private void onConnectTimeout() {
            synchronized (BleManager.this) {
                if (closed || connected) return;
                close();
                forget();
                mHandler.post(() -> callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_TIMER, "Timeout Exception Occurred!")));
            }
        }

        /** The connection ended (or never came up): tell, or try again while attempts are left. */
        private void lost(final int status) {
            final BluetoothGatt lostGatt = gatt;
            boolean wasConnected = connected;
            close();
            connected = false;
            if (wasConnected) {
                forget();
                mHandler.post(() -> callback.onDisConnected(false, device, lostGatt, status));
            } else if (retries < mReConnectCount) {
                retries++;
                closed = false;
                mHandler.postDelayed(() -> {
                    synchronized (BleManager.this) {
                        if (!closed && mLinks.get(device.getMac()) == this) open();
                    }
                }, mReConnectInterval);
            } else {
                forget();
                mHandler.post(() -> callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status)));
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            synchronized (BleManager.this) {
                if (closed || g != gatt) return;
                log("state " + newState + " status " + status + " " + device.getMac());
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    if (!g.discoverServices()) lost(status);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    lost(status);
                }
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            synchronized (BleManager.this) {
                if (closed || g != gatt || connected) return;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    lost(status);
                    return;
                }
                mHandler.removeCallbacks(connectTimeout);
                connected = true;
                dropOldest();
                mHandler.post(() -> callback.onConnectSuccess(device, g, status));
            }
        }

        private void dropOldest() {
            int count = 0;
            for (Link link : mLinks.values()) {
                if (link.connected) count++;
            }
            Iterator<Link> it = mLinks.values().iterator();
            while (count > mMaxConnectCount && it.hasNext()) {
                final Link oldest = it.next();
                if (oldest != this && oldest.connected) {
                    it.remove();
                    oldest.close();
                    count--;
                    mHandler.post(() -> oldest.callback.onDisConnected(true, oldest.device, oldest.gatt, BluetoothGatt.GATT_SUCCESS));
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            synchronized (BleManager.this) {
                String key = descriptor.getCharacteristic().getUuid().toString();
                final BleIndicateCallback cb = pendingIndicates.remove(key);
                if (closed || cb == null) return;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    indicates.put(key, cb);
                    mHandler.post(cb::onIndicateSuccess);
                } else {
                    mHandler.post(() -> cb.onIndicateFailure(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status)));
                }
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            changed(characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            changed(characteristic, value);
        }

        private void changed(BluetoothGattCharacteristic characteristic, byte[] value) {
            synchronized (BleManager.this) {
                final BleIndicateCallback cb = indicates.get(characteristic.getUuid().toString());
                if (closed || cb == null || value == null) return;
                final byte[] data = value.clone();
                mHandler.post(() -> cb.onCharacteristicChanged(data));
            }
        }

        void writeNext() {
            final Write w = write;
            w.characteristic.setValue(w.packets.get(w.sent));
            if (!gatt.writeCharacteristic(w.characteristic)) {
                failWrite(BleException.ERROR_CODE_OTHER, "gatt writeCharacteristic fail");
                return;
            }
            mHandler.removeCallbacks(writeTimeout);
            mHandler.postDelayed(writeTimeout, mOperateTimeout);
        }

        private void failWrite(int code, String description) {
            synchronized (BleManager.this) {
                final Write w = write;
                if (w == null) return;
                write = null;
                mHandler.removeCallbacks(writeTimeout);
                mHandler.post(() -> w.callback.onWriteFailure(new BleException(code, description)));
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (BleManager.this) {
                final Write w = write;
                if (closed || w == null || characteristic != w.characteristic) return;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    failWrite(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status);
                    return;
                }
                final int current = ++w.sent;
                final byte[] packet = w.packets.get(current - 1);
                mHandler.post(() -> w.callback.onWriteSuccess(current, w.packets.size(), packet));
                if (current < w.packets.size()) {
                    writeNext();
                } else {
                    write = null;
                    mHandler.removeCallbacks(writeTimeout);
                }
            }
        }
    }
}
