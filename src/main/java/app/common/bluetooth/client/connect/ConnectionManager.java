package app.common.bluetooth.client.connect;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.valrivel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The Bluetooth LE devices the phone is connected to now.
 */
public class ConnectionManager {

    /** Empty when the phone has no Bluetooth. */
    public static List<BluetoothDevice> getConnectedDevices() {
        BluetoothManager manager = (BluetoothManager) Utils.getApp().getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? new ArrayList<>() : manager.getConnectedDevices(BluetoothProfile.GATT);
    }
}
