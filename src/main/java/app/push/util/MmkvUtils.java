package app.push.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import java.util.Set;

public class MmkvUtils {

    /**
     * Must run before getMmkv(). Files go under the app's files directory in "mmkv-push".
     */
    public static void initialize(Context context) {
        MMKV.initialize(context.getFilesDir().getAbsolutePath() + "/mmkv-push");
    }

    public static void setDebugLogging(boolean enable) {
        MMKV.setLogLevel(enable ? MMKVLogLevel.LevelDebug : MMKVLogLevel.LevelNone);
    }

    public static MMKV getMmkv(){
        // The instance is looked up by ID on every call. MULTI_PROCESS_MODE lets other processes
        // of the app share this store.
        return MMKV.mmkvWithID("vcom-push", MMKV.MULTI_PROCESS_MODE);
    }

    /**
     * All getters return defaultValue when the key is absent.
     */
    @Nullable
    public static String getString(String key, @Nullable String defaultValue) {
        return getMmkv().getString(key, defaultValue);
    }

    @Nullable
    public static Set<String> getStringSet(String key, @Nullable Set<String> defaultValue) {
        return getMmkv().getStringSet(key, defaultValue);
    }

    public static byte[] getBytes(String key, @Nullable byte[] defaultValue) {
        return getMmkv().getBytes(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getMmkv().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getMmkv().getLong(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMmkv().getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return getMmkv().getFloat(key, defaultValue);
    }

    /**
     * MMKV stores the value during this call. The returned Editor is only for chaining.
     */
    public static android.content.SharedPreferences.Editor putString(String key, @Nullable String value) {
        return getMmkv().putString(key, value);
    }

    public static android.content.SharedPreferences.Editor putStringSet(String key, @Nullable Set<String> value) {
        return getMmkv().putStringSet(key, value);
    }

    public static android.content.SharedPreferences.Editor putInt(String key, int value) {
        return getMmkv().putInt(key, value);
    }

    public static android.content.SharedPreferences.Editor putLong(String key, long value) {
        return getMmkv().putLong(key, value);
    }

    public static android.content.SharedPreferences.Editor putFloat(String key, float value) {
        return getMmkv().putFloat(key, value);
    }

    public static android.content.SharedPreferences.Editor putBoolean(String key, boolean value) {
        return getMmkv().putBoolean(key, value);
    }

    public static android.content.SharedPreferences.Editor putBytes(String key, @Nullable byte[] value) {
        return getMmkv().putBytes(key, value);
    }

    public static android.content.SharedPreferences.Editor remove(String key) {
        return getMmkv().remove(key);
    }

    /**
     * The put calls already store their values, so they do not need this call to take effect.
     */
    public static boolean commit() {
        return getMmkv().commit();
    }

}
