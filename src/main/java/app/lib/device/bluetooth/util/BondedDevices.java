package app.lib.device.bluetooth.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices paired with this phone.
 */
public class BondedDevices {

    /** Empty when the phone has no Bluetooth. */
    public static List<BluetoothDevice> getBonded() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? new ArrayList<>() : new ArrayList<>(adapter.getBondedDevices());
    }
}
