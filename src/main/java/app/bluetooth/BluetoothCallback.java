/*
 * Receives link and data events from BluetoothController, which calls these methods on its handler
 * thread only when a callback is set.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

public interface BluetoothCallback {
    void onGattConnecting();
    void onConnected(BluetoothDevice device);
    void onTemperature(float temperature);
    void onRecordLive(String cardId, float temperature, String time);
    void onRecordHistory(String cardId, float temperature, String time);
    void onDisconnected();
    void onDeviceFound(BluetoothDevice device);
}
