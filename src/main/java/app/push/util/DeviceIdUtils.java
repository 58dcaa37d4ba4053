package app.push.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.util.UUID;

public class DeviceIdUtils {

    /**
     * 获取设备的唯一ID
     */
    public static String getDeviceId(Context context) {
        // Stays empty when READ_PHONE_STATE is not granted.
        String deviceId = "";
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String tmDevice = tm.getSubscriberId();
                // Built only from the subscriber ID's hashCode, so there are at most 2^32 distinct
                // IDs. A null subscriber ID throws here, and the result then stays empty.
                UUID deviceUuid = new UUID(tmDevice.hashCode(), ((long) tmDevice.hashCode() << 32)
                        | tmDevice.hashCode());
                deviceId = deviceUuid.toString().replace("-", "");
            }
        } catch (Exception e) {
            deviceId = "";
        }
        return deviceId;
    }
}
