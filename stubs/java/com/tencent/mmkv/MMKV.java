package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Tencent MMKV (its native store does not load here). Each store ID is a typed
 * key/value map backed by one file under the root directory; the whole map is written on every
 * change, so values survive a process restart. Puts store at once; commit/apply have nothing left
 * to do.
 */
public class MMKV implements SharedPreferences, SharedPreferences.Editor {

    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static final String TAG = "MMKV";
    private static String rootDir;
    private static MMKVLogLevel logLevel = MMKVLogLevel.LevelInfo;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final File file;
    private final HashMap<String, Object> values = new HashMap<>();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                values.putAll((HashMap<String, Object>) in.readObject());
            } catch (IOException | ClassNotFoundException | ClassCastException e) {
                log("cannot read " + file + ": " + e);
            }
        }
    }

    public static String initialize(Context context) {
        return initialize(context.getFilesDir().getAbsolutePath() + "/mmkv");
    }

    public static synchronized String initialize(String dir) {
        new File(dir).mkdirs();
        rootDir = dir;
        return dir;
    }

    public static void setLogLevel(MMKVLogLevel level) {
        logLevel = level;
    }

    public static synchronized MMKV mmkvWithID(String mmapID, int mode) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        File file = new File(rootDir, mmapID);
        MMKV kv = instances.get(file.getPath());
        if (kv == null) {
            kv = new MMKV(file);
            instances.put(file.getPath(), kv);
        }
        return kv;
    }

    private static void log(String msg) {
        if (logLevel != MMKVLogLevel.LevelNone) {
            Log.w(TAG, msg);
        }
    }

    private synchronized MMKV store(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return save();
    }

    private MMKV save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(values);
        } catch (IOException e) {
            log("cannot write " + file + ": " + e);
            return this;
        }
        if (!tmp.renameTo(file)) {
            log("cannot replace " + file);
        }
        return this;
    }

    private synchronized <T> T read(String key, Class<T> type, T defValue) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : defValue;
    }

    @Override
    public synchronized Map<String, ?> getAll() {
        return new HashMap<>(values);
    }

    @Override
    public String getString(String key, String defValue) {
        return read(key, String.class, defValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        Set<String> set = read(key, HashSet.class, null);
        return set != null ? new HashSet<>(set) : defValues;
    }

    @Override
    public int getInt(String key, int defValue) {
        return read(key, Integer.class, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return read(key, Long.class, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return read(key, Float.class, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return read(key, Boolean.class, defValue);
    }

    public byte[] getBytes(String key, byte[] defValue) {
        byte[] bytes = read(key, byte[].class, null);
        return bytes != null ? bytes.clone() : defValue;
    }

    @Override
    public synchronized boolean contains(String key) {
        return values.containsKey(key);
    }

    @Override
    public Editor edit() {
        return this;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Not implement in MMKV");
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        throw new UnsupportedOperationException("Not implement in MMKV");
    }

    @Override
    public Editor putString(String key, String value) {
        return store(key, value);
    }

    @Override
    public Editor putStringSet(String key, Set<String> values) {
        return store(key, values != null ? new HashSet<>(values) : null);
    }

    @Override
    public Editor putInt(String key, int value) {
        return store(key, value);
    }

    @Override
    public Editor putLong(String key, long value) {
        return store(key, value);
    }

    @Override
    public Editor putFloat(String key, float value) {
        return store(key, value);
    }

    @Override
    public Editor putBoolean(String key, boolean value) {
        return store(key, value);
    }

    public Editor putBytes(String key, byte[] value) {
        return store(key, value != null ? value.clone() : null);
    }

    @Override
    public Editor remove(String key) {
        return store(key, null);
    }

    @Override
    public synchronized Editor clear() {
        values.clear();
        return save();
    }

    @Override
    public boolean commit() {
        return true;
    }

    @Override
    public void apply() {
    }
}
