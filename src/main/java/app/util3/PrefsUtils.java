package app.util3;

import app.storage.MmkvHelper;

/**
 * Key-value settings kept in the app's MMKV store, the same store MmkvHelper writes, so a value
 * written through either is read back through the other.
 */
public class PrefsUtils {
    public static final PrefsUtils INSTANCE = new PrefsUtils();

    public static PrefsUtils getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return MmkvHelper.getString2(key, "");
    }

    public void putString(String key, String value) {
        MmkvHelper.putString4(key, value);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return MmkvHelper.getBoolean2(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        MmkvHelper.putBoolean4(key, value);
    }
}
