/*
 * Creates a device id once and keeps it in MMKV under "sp_device_id". getDeviceId returns the
 * stored value, or generates and saves a new one. clearDeviceId stores an empty string, so the
 * next call generates a fresh id.
 */
package app.util;

import android.text.TextUtils;

import java.util.Random;

import app.storage.MmkvHelper;

public class DeviceIdUtil {
    public static DeviceIdUtil instance;

    /**
     * 生成6位不重复的随机字符
     */
    public static String generateRandomCode() {
        StringBuffer shortBuffer = new StringBuffer();
        String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        for (int i = 0; i < 6; i++) {
            char c = chars.toCharArray()[new Random().nextInt(36)];
            if (shortBuffer.toString().contains(String.valueOf(c))) {
                // A repeated character undoes the loop step, so the result always holds six
                // distinct characters drawn from the 36 digits and capital letters.
                i--;
            } else {
                shortBuffer.append(c);
            }
        }
        return shortBuffer.toString();
    }

    public static DeviceIdUtil getInstance() {
        synchronized (DeviceIdUtil.class) {
            if (instance == null) {
                instance = new DeviceIdUtil();
            }
            return instance;
        }
    }

    /**
     * 生成设备id
     */
    public String generateDeviceId() {
        StringBuffer shortBuffer = new StringBuffer("");
        // The id is the current time in milliseconds followed by two independent six-character
        // codes, such as "A1B2C3" then "X9Y8Z7". Characters may repeat across the two codes.
        return shortBuffer.append(System.currentTimeMillis()).append(generateRandomCode())
            .append(generateRandomCode()).toString();
    }

    /**
     * 获取设备ID
     */
    public String getDeviceId() {
        //没有存储过设备id就生成，如果存储过就返回
        String deviceId = MmkvHelper.getString2("sp_device_id", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = generateDeviceId();
            MmkvHelper.putString4("sp_device_id", deviceId);
            return deviceId;
        } else {
            return deviceId;
        }
    }

    /**
     * 清除设备id
     */
    public void clearDeviceId() {
        MmkvHelper.putString4("sp_device_id", "");
    }
}
