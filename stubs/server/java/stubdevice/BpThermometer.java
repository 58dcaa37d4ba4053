package stubdevice;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowBluetoothManager;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.UUID;

/**
 * Stand-in for the Bluetooth thermometer (a device), for Robolectric: it plays the far end of
 * Android's Bluetooth LE. It advertises as "Bluetooth BP" to the phone's LE scans, accepts a GATT
 * connection a moment after the phone asks, offers service fff0 (fff1 indicates, fff2 takes writes)
 * and sends its readings, once the phone has turned indications on, in the frames the thermometer
 * uses (0D0A at the end, in packets of at most 20 bytes) through the phone's GATT callback. While
 * linked it counts as the phone's one connected LE device.
 */
public class BpThermometer {

    public static final String NAME = "Bluetooth BP";
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID INDICATE = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** The device asks the phone for the time with this frame. */
    public static final byte[] TIME_REQUEST = {(byte) 0xFE, (byte) 0xFA, 0x0D, 0x0A};

    private final BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic indicate;
    private BluetoothGattCharacteristic write;

    public BpThermometer(String mac) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    public String getMac() {
        return device.getAddress();
    }

    /** Seen by the scans running now and by those started later. */
    public void advertise() {
        byte[] name = NAME.getBytes(StandardCharsets.UTF_8);
        byte[] adv = new byte[name.length + 2];
        adv[0] = (byte) (name.length + 1);
        adv[1] = 0x09; // complete local name
        System.arraycopy(name, 0, adv, 2, name.length);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(adv), -50, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    private void accept(BluetoothGatt link) {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic in = new BluetoothGattCharacteristic(INDICATE,
                BluetoothGattCharacteristic.PROPERTY_INDICATE, BluetoothGattCharacteristic.PERMISSION_READ);
        in.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(in);
        BluetoothGattCharacteristic out = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(out);
        ShadowBluetoothGatt shadow = shadowOf(link);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(in);
        synchronized (this) {
            gatt = link;
            indicate = in;
            write = out;
        }
        main.post(() -> {
            shadow.notifyConnection(device.getAddress());
            ShadowBluetoothManager.reset();
            manager().addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
        });
    }

    private static ShadowBluetoothManager manager() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class));
    }

    /** Linked to the phone: connected and not closed by it. */
    public synchronized boolean isLinked() {
        return gatt != null && shadowOf(gatt).isConnected() && !shadowOf(gatt).isClosed();
    }

    /** Sends one frame, split in 20-byte packets; false while not linked with indications on. */
    public boolean send(byte[] frame) {
        BluetoothGatt link;
        BluetoothGattCharacteristic in;
        synchronized (this) {
            link = gatt;
            in = indicate;
        }
        if (!isLinked() || !Arrays.equals(in.getDescriptor(CLIENT_CONFIG).getValue(), BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)) {
            return false;
        }
        for (int i = 0; i < frame.length; i += 20) {
            shadowOf(link).getGattCallback().onCharacteristicChanged(link, in, Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20)));
        }
        return true;
    }

    /** The last bytes the phone wrote to fff2, or null. */
    public synchronized byte[] lastWrite() {
        return write == null ? null : write.getValue();
    }

    /** Switched off: the link drops and the phone has no connected device left. */
    public void switchOff() {
        ShadowBluetoothManager.reset();
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
    }

    /**
     * A card reading: FEFA, length, type 1, 0, the card id (4 bytes), the temperature in tenths of a
     * degree (2 bytes), the time packed in 32 bits (years since 2000, month, day, hour, minute,
     * second in 6/4/5/5/6/6 bits), 0D0A.
     */
    public static byte[] cardRecord(long cardId, float temperature, Calendar at) {
        int t = Math.round(temperature * 10);
        int time = (at.get(Calendar.YEAR) - 2000) << 26 | (at.get(Calendar.MONTH) + 1) << 22 | at.get(Calendar.DAY_OF_MONTH) << 17
                | at.get(Calendar.HOUR_OF_DAY) << 12 | at.get(Calendar.MINUTE) << 6 | at.get(Calendar.SECOND);
        return new byte[]{(byte) 0xFE, (byte) 0xFA, 17, 1, 0,
                (byte) (cardId >> 24), (byte) (cardId >> 16), (byte) (cardId >> 8), (byte) cardId,
                (byte) (t >> 8), (byte) t,
                (byte) (time >> 24), (byte) (time >> 16), (byte) (time >> 8), (byte) time,
                0x0D, 0x0A};
    }
}
