package lib.hardware.bluetooth.core.setup;

import android.app.Application;
import android.content.Context;

import com.clj.fastble.BleManager;

/**
 * Readies the Bluetooth LE library for the app before the Bluetooth service takes commands.
 */
public class BluetoothInitializer {

    public static void init(Context context) {
        BleManager.getInstance().init((Application) context.getApplicationContext());
    }
}
