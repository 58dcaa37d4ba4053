package app.lib.device.bluetooth.scan;

import android.bluetooth.BluetoothDevice;

/**
 * Scan events BluetoothController passes on from its bluetooth_operation thread.
 */
public interface ScanListener {
    void onScanStart();

    void onDeviceFound(BluetoothDevice device);

    void onConnectFailed();

    void onSyncDone();
}
