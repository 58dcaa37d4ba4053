package com.valrivel.lib_bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.widget.TextView;

import com.scanner.qrcode.builder.QrScannerBuilder;
import com.valrivel.device.vbluetooth.BluetoothService;
import com.valrivel.lib_bt.activity.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.bluetooth.BluetoothController;
import stubdevice.BpThermometer;

/**
 * The scan test screen starts the Bluetooth service; the controller's connect and disconnect
 * commands reach a stand-in thermometer through it, and the screen lists the card records.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanScreenTest {

    @Test
    public void serviceStartsConnectsAndDisconnectsOnCommand() throws Exception {
        Phone phone = new Phone();
        BpThermometer gun = new BpThermometer("00:11:22:33:44:05");
        BluetoothAdapter.getDefaultAdapter().enable();
        ActivityController<ScanActivity> screen = Robolectric.buildActivity(ScanActivity.class).setup();
        phone.pump();
        assertTrue(phone.running(BluetoothService.class));

        BluetoothController controller = BluetoothController.getInstance(screen.get());
        assertTrue(controller.connectDevice(gun.getMac()));
        phone.waitFor("connected", () -> "已连接".equals(ShadowToast.getTextOfLatestToast()));
        phone.waitFor("indications on", () -> gun.send(BpThermometer.cardRecord(0xBC614EL, 36.5f, TemperatureScreenTest.at(8, 5, 9))));
        gun.send(BpThermometer.cardRecord(7L, 37.2f, TemperatureScreenTest.at(8, 6, 0)));
        TextView data = screen.get().findViewById(R.id.tvData);
        phone.waitFor("two records", () -> data.getText().toString().contains("2:"));
        assertEquals("1:\n001234567836.52024-5-6 8:5:9\n" + "2:\n000000000737.22024-5-6 8:6:0\n", data.getText().toString());

        // A scanned code that is no web address is refused.
        screen.get().findViewById(R.id.btnToScan).performClick();
        assertTrue(QrScannerBuilder.deliverResult("BT-05"));
        phone.pump();
        assertEquals("二维码无效", ShadowToast.getTextOfLatestToast());

        assertTrue(controller.disconnectDevice(gun.getMac()));
        phone.waitFor("link closed", () -> !gun.isLinked());

        screen.pause().stop().destroy();
        phone.pump();
        assertFalse(phone.running(BluetoothService.class));
        assertFalse("stopped: commands are refused", controller.connectDevice(gun.getMac()));
    }
}
