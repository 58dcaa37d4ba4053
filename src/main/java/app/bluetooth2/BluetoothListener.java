/*
 * Callbacks for a discovered Bluetooth device, each received temperature record, and completion.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothDevice;

import com.valrivel.lib_bt.db.bean.TemData;

public interface BluetoothListener {

    void onDeviceFound(BluetoothDevice device);

    void onTemDataReceived(TemData temData);

    void onFinished();
}
