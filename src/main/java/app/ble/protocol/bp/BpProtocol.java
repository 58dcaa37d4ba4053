/*
 * Reassembles indication chunks into frames that end in CR LF and decodes them by the byte at
 * offset 3: temperature (0), card (1) or QR code (2). These records reach the listener as types 4,
 * 3 and 2, and a bare FE FA CR LF chunk reports type 1 with no data. All frames are built in one
 * 270-byte buffer, and every parser reads offsets from its start.
 */
package app.ble.protocol.bp;

import android.util.Log;

import com.valrivel.device.vbluetooth.bean.ParseData;

import app.bluetooth.HexUtils;
import app.ble.protocol.DeviceProtocol;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.UUID;

public class BpProtocol extends DeviceProtocol {
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final String TAG = "a";
    private static final String NAME = "Bluetooth BP";
    /**
     * Holds the frame being assembled. bufferLength counts the filled bytes and returns to 0 after
     * each complete or overflowing frame.
     */
    private final byte[] buffer = new byte[270];
    private int bufferLength = 0;

    private String parseTime(byte[] time_bytes) {
        // Four big-endian bytes hold packed bits: the year offset from 2000 in bits 26 and up,
        // month in 22-25, day in 17-21, hour in 12-16, minute in 6-11 and second in 0-5. Parsing
        // as a long avoids failure on values of 0x80000000 and above. A last byte of 0x8F gives
        // second 0x8F & 0x3F = 15.
        int i = (int) Long.parseLong(HexUtils.toHex(time_bytes), 16);
        int year = 2000 + (byte) (i >> 26);
        int month = (byte) (i >> 22) & 0xf;
        int day = (byte) (i >> 17) & 0x1f;
        int hour = (byte) (i >> 12) & 0x1f;
        int min = (byte) (i >> 6) & 0x3f;
        int sec = (byte) i & 0x3f;
        return year + "-" + month + "-" + day + " " + hour + ":" + min + ":" + sec;
    }

    /**
     * 扫码数据
     */
    private void parseQrCodeRecord(byte[] data) {
        // Byte 5 is the QR text length n. It is followed by n UTF-8 bytes from offset 6, a 2-byte
        // temperature and a 4-byte time, so with n = 3 the text is bytes 6-8, temperature 9-10 and
        // time 11-14.
        int len = data[5] & 0xFF;
        byte[] qr_code_data = Arrays.copyOfRange(data, 6, 6 + len);
        byte[] temperature_data = Arrays.copyOfRange(data, 6 + len, 6 + len + 2);
        byte[] timeData = Arrays.copyOfRange(data, 6 + len + 2, 6 + len + 6);
        String code_result = "";
        try {
            code_result = new String(qr_code_data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "dataOnQRCodeScan: " + e.toString());
        }
        // Big-endian tenths with the high byte sign-extended, so 0x01 0x6D gives 365 / 10 = 36.5.
        float temperature = ((float) (temperature_data[0] << 8 | (temperature_data[1] & 0xFF))) / 10;
        String time = parseTime(timeData);
        Log.d(TAG, "qr_code: " + code_result + "  temperature: " + temperature + " time: " + time);
        if (null != listener) {
            listener.onParsed(2, new ParseData(code_result, temperature, time));
        }
    }

    private void parseCardRecord(byte[] data) {
        // Card frames use fixed offsets: card ID in 5-8, temperature in 9-10 and time in 11-14.
        float temperature = (float) (data[9] << 8 | (data[10] & 0xFF)) / 10;
        byte[] card_id_ =
                new byte[]{data[5], data[6], data[7], data[8]};
        byte[] timeData = new byte[]{data[11], data[12], data[13], data[14]};
        String time = parseTime(timeData);
        String cardId;
        String hex = HexUtils.toHex(card_id_);
        cardId = HexUtils.hexToCardNumber(hex);
        Log.d(TAG, "cardId: " + cardId + "  temperature: " + temperature + " time: " + time);
        if (null != listener) {
            listener.onParsed(3, new ParseData(cardId, temperature, time));
        }
    }

    private void parseTemperatureRecord(byte[] data) {
        int length = data[2] & 0xFF;
        // Reported only when byte 2 equals 0x1a; the temperature in bytes 5-6 is in tenths.
        if (length == 0x1a) {
            float temperature = (float) (data[5] << 8 | (data[6] & 0xFF)) / 10;
            Log.d(TAG, "temperature: " + temperature);
            if (null != listener) {
                listener.onParsed(4, new ParseData(null, temperature, null));
            }
        }
    }

    private void resetBuffer() {
        // Zeros only the filled part, which is all that was written since the last reset.
        for (int i = 0; i < bufferLength; i++) {
            buffer[i] = 0;
        }
        bufferLength = 0;
    }

    @Override
    public void receive(byte[] data) {
        if (null == data || data.length == 0) {
            return;
        }
        String hexData = HexUtils.toHex(data);
        // This exact four-byte chunk bypasses the buffer and reports type 1, which BleLinker
        // answers with a time sync.
        if (hexData.equalsIgnoreCase("fefa0d0a")) {
            if (null != listener) {
                listener.onParsed(1, null);
            }
            return;
        }
        //粘包处理
        if (bufferLength + data.length > buffer.length) {
            // A chunk that would overflow the buffer is dropped together with the partial frame.
            resetBuffer();
            return;
        }
        // The byte before the last one comes from this chunk, or from the buffer when the chunk is
        // a single byte. A CR LF split across chunks therefore still ends the frame, and -1 means
        // there is no earlier byte.
        int prev = data.length > 1 ? (data[data.length - 2] & 0xFF)
                : (bufferLength > 0 ? (buffer[bufferLength - 1] & 0xFF) : -1);
        if (0x0A == (data[data.length - 1] & 0xFF) && 0x0D == prev) {
            for (int i = 0; i < data.length; i++) {
                buffer[bufferLength++] = data[i];
            }
            // The assembled frame must start at buffer[0]. Unknown types are discarded by the
            // reset that follows.
            byte type = (byte) (buffer[3] & 0xFF);
            switch (type) {
                default:
                    break;
                case 0:
                    parseTemperatureRecord(buffer);
                    break;
                case 2:
                    parseQrCodeRecord(buffer);
                    break;
                case 1:
                    parseCardRecord(buffer);
                    break;

            }
            //重新组包
            resetBuffer();
        } else {//粘包
            // No CR LF yet, so the chunk is appended until a later chunk completes the frame.
            for (int i = 0; i < data.length; i++) {
                buffer[bufferLength++] = data[i];
            }
        }

    }

    @Override
    public UUID[] getServiceUUIDs() {
        return new UUID[]{SERVICE_UUID};
    }

    @Override
    public String getDisplayName() {
        return NAME;
    }
}
