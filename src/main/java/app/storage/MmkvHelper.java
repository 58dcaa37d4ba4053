/*
 * Wraps MMKV as static key-value reads and writes on a single store. init must run before any
 * other call. After that, each get or put looks up the store by MODULE_ID in multi-process mode
 * and forwards to the matching MMKV method. Unsuffixed methods such as getString and putBoolean
 * only delegate to their numbered twins, so both names read and write the same entries.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import java.util.Set;

/**
 * MMKV工具类
 */
public class MmkvHelper {
    /**
     * Store id used by every read and write here. Changing it points all callers at a different
     * store, so values saved earlier would no longer be found.
     */
    public static final String MODULE_ID = "main_modlue";

    /**
     * MMKV初始化
     */
    public static void init(Context context) {
        MMKV.initialize(context);
    }

    public static void setDebug(boolean isDebug) {
        // Debug builds log at debug level; otherwise MMKV logging is turned off.
        MMKV.setLogLevel(isDebug ? MMKVLogLevel.LevelDebug : MMKVLogLevel.LevelNone);
    }

    public static MMKV getMmkv() {
        // Multi-process mode lets other processes of the app open the same store id. The instance
        // is looked up again on every call rather than kept in a field.
        return MMKV.mmkvWithID(MODULE_ID, MMKV.MULTI_PROCESS_MODE);
    }

    /**
     * 读取boolean
     */
    public static boolean getBoolean2(String key, boolean defValue) {
        // Returns defValue when the key has no stored value.
        return getMmkv().getBoolean(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getBoolean2(key, defValue);
    }

    /**
     * 读取字节
     */
    public static byte[] getBytes2(String key, @Nullable byte[] defValue) {
        // With a null defValue, a missing key returns null, so callers must check the result
        // before using the array.
        return getMmkv().getBytes(key, defValue);
    }

    /**
     * 读取float
     */
    public static float getFloat2(String key, float defValue) {
        return getMmkv().getFloat(key, defValue);
    }

    /**
     * 读取整数
     */
    public static int getInt2(String key, int defValue) {
        return getMmkv().getInt(key, defValue);
    }

    /**
     * 读取长整数
     */
    public static long getLong2(String key, long defValue) {
        return getMmkv().getLong(key, defValue);
    }


    /**
     * 读取字符串
     */
    public static @Nullable
    String getString2(String key, @Nullable String defValue) {
        return getMmkv().getString(key, defValue);
    }

    public static @Nullable
    String getString(String key, @Nullable String defValue) {
        return getString2(key, defValue);
    }

    /**
     * 字符串集合
     */
    public static @Nullable
    Set<String> getStringSet2(String key, @Nullable Set<String> defValue) {
        return getMmkv().getStringSet(key, defValue);
    }

    /**
     * 添加布尔值
     */
    public static SharedPreferences.Editor putBoolean4(String key, boolean value) {
        // MMKV writes the value during the put itself, so the returned editor needs no apply or
        // commit call.
        return getMmkv().putBoolean(key, value);
    }

    public static SharedPreferences.Editor putBoolean(String key, boolean value) {
        return putBoolean4(key, value);
    }

    /**
     * 添加字节
     */
    public static SharedPreferences.Editor putBytes2(String key, @Nullable byte[] value) {
        return getMmkv().putBytes(key, value);
    }

    /**
     * 添加Float值
     */
    public static SharedPreferences.Editor putFloat4(String key, float value) {
        return getMmkv().putFloat(key, value);
    }

    /**
     * 添加整数
     */
    public static SharedPreferences.Editor putInt4(String key, int value) {
        return getMmkv().putInt(key, value);
    }

    /**
     * 添加长整数
     */
    public static SharedPreferences.Editor putLong4(String key, long value) {
        return getMmkv().putLong(key, value);
    }

    /**
     * 添加字符串
     */
    public static SharedPreferences.Editor putString4(String key, @Nullable String value) {
        return getMmkv().putString(key, value);
    }

    public static SharedPreferences.Editor putString(String key, @Nullable String value) {
        return putString4(key, value);
    }

    /**
     * 添加字符串集合
     */
    public static SharedPreferences.Editor putStringSet4(String key, @Nullable Set<String> values) {
        return getMmkv().putStringSet(key, values);
    }

    /**
     * 移除键值
     */
    public static SharedPreferences.Editor remove4(String key) {
        // Deletes the key, so later reads of it return the caller's default.
        return getMmkv().remove(key);
    }

    public static SharedPreferences.Editor remove(String key) {
        return remove4(key);
    }

}
