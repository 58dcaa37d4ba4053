/*
 * Caches one wrapper per preferences file name around Android SharedPreferences and forwards typed
 * reads and writes to it. getInstance resolves a blank name to a shared default file, then returns
 * the cached wrapper or creates it under a class lock. Every write opens a fresh editor for a
 * single change and chooses commit or apply by a flag. Readers fall back to fixed defaults when a
 * key is absent.
 */
package d.player;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * See {@link SharedPreferences}
 *
 */
public class PrefsUtils {

    public static PrefsUtils getInstance(Context context) {
        return getInstance(context, "", Context.MODE_PRIVATE);
    }

    public static PrefsUtils getInstance(Context context, int mode) {
        return getInstance(context, "", mode);
    }

    public static PrefsUtils getInstance(Context context, String spName) {
        return getInstance(context, spName, Context.MODE_PRIVATE);
    }

    /**
     * Blank or null names map to "spUtils", so getInstance(ctx, " ") and getInstance(ctx) share
     * one file. The map is checked without a lock first, then again inside the lock, so two
     * threads racing on a new name still create only one wrapper. The cache is keyed by name
     * alone: once a name is cached, a later call's mode and context are ignored.
     */
    public static PrefsUtils getInstance(Context context, String spName, int mode) {
        if (isBlank(spName)) spName = "spUtils";
        PrefsUtils spUtils = sSpMap.get(spName);
        if (spUtils == null) {
            synchronized (PrefsUtils.class) {
                spUtils = sSpMap.get(spName);
                if (spUtils == null) {
                    spUtils = new PrefsUtils(context, spName, mode);
                    sSpMap.put(spName, spUtils);
                }
            }
        }
        return spUtils;
    }

    /**
     * Holds one wrapper per file name for the whole process and is filled only by getInstance.
     */
    public static final Map<String, PrefsUtils> sSpMap = new ConcurrentHashMap<>();
    public SharedPreferences sp;
    public Context context = null;

    /**
     * Returns true for null, empty or all-whitespace input, for example "  \t". It stops at the
     * first character that is not whitespace.
     */
    public static boolean isBlank(String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; i++) {
            if (!Character.isWhitespace(s.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Always opens the file in private mode, whatever the caller wants. This constructor bypasses
     * the getInstance cache.
     */
    public PrefsUtils(Context context, String spName) {
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * The mode passed here applies only when the instance is first created for this name.
     */
    public PrefsUtils(Context context, String spName, int mode) {
        sp = context.getSharedPreferences(spName, mode);
    }

    public void putString(@NonNull String key, String value) {
        putString(key, value, false);
    }

    /**
     * commit writes to disk synchronously and its boolean result is dropped here. apply updates
     * memory at once and writes to disk in the background, so a later read from this same object
     * already sees the value.
     */
    public void putString(@NonNull String key, String value, boolean isCommit) {
        if (isCommit) {
            sp.edit().putString(key, value).commit();
        } else {
            sp.edit().putString(key, value).apply();
        }
    }

    public Set<String> getStringSet(@NonNull String key) {
        return getStringSet(key, Collections.<String>emptySet());
    }

    /**
     * The returned set comes straight from SharedPreferences, so callers should copy it before
     * changing it.
     */
    public Set<String> getStringSet(@NonNull String key, Set<String> defaultValue) {
        return sp.getStringSet(key, defaultValue);
    }

    public void putStringSet(@NonNull String key, Set<String> value) {
        putStringSet(key, value, false);
    }

    public void putStringSet(@NonNull String key, Set<String> value, boolean isCommit) {
        if (isCommit) {
            sp.edit().putStringSet(key, value).commit();
        } else {
            sp.edit().putStringSet(key, value).apply();
        }
    }

    /**
     * Uses -1 when the key is absent, so a stored -1 cannot be told apart from a missing key
     * without calling contains.
     */
    public int getInt(@NonNull String key) {
        return getInt(key, -1);
    }

    public int getInt(@NonNull String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public void putInt(@NonNull String key, int value) {
        putInt(key, value, false);
    }

    public void putInt(@NonNull String key, int value, boolean isCommit) {
        if (isCommit) {
            sp.edit().putInt(key, value).commit();
        } else {
            sp.edit().putInt(key, value).apply();
        }
    }

    /**
     * As with getInt, -1 is the absent-key default.
     */
    public long getLong(@NonNull String key) {
        return getLong(key, -1L);
    }

    public long getLong(@NonNull String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public void putLong(@NonNull String key, long value, boolean isCommit) {
        if (isCommit) {
            sp.edit().putLong(key, value).commit();
        } else {
            sp.edit().putLong(key, value).apply();
        }
    }

    public void putLong(@NonNull String key, long value) {
        putLong(key, value, false);
    }

    /**
     * As with getInt, -1 is the absent-key default.
     */
    public float getFloat(@NonNull String key) {
        return getFloat(key, -1f);
    }

    public float getFloat(@NonNull String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    public void putFloat(@NonNull String key, float value, boolean isCommit) {
        if (isCommit) {
            sp.edit().putFloat(key, value).commit();
        } else {
            sp.edit().putFloat(key, value).apply();
        }
    }

    public void putFloat(@NonNull String key, float value) {
        putFloat(key, value, false);
    }

    /**
     * Uses false when the key is absent.
     */
    public boolean getBoolean(@NonNull String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void putBoolean(@NonNull String key, boolean value, boolean isCommit) {
        if (isCommit) {
            sp.edit().putBoolean(key, value).commit();
        } else {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public void putBoolean(@NonNull String key, boolean value) {
        putBoolean(key, value, false);
    }

    public String getString(@NonNull String key) {
        return getString(key, "");
    }

    public String getString(@NonNull String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void remove(@NonNull String key) {
        remove(key, false);
    }

    /**
     * The flag chooses between a synchronous commit and a background apply, as with the put
     * methods.
     */
    public void remove(@NonNull String key, boolean isCommit) {
        if (isCommit) {
            sp.edit().remove(key).commit();
        } else {
            sp.edit().remove(key).apply();
        }
    }

    public void clearAll() {
        clearAll(false);
    }

    /**
     * Empties every key in this file only; other cached files keep their contents.
     */
    public void clearAll(boolean isCommit) {
        if (isCommit) {
            sp.edit().clear().commit();
        } else {
            sp.edit().clear().apply();
        }
    }

    public boolean contains(@NonNull String key) {
        return sp.contains(key);
    }

    /**
     * Returns every stored entry of mixed types, keyed by preference key.
     */
    public Map<String, ?> getAll() {
        return sp.getAll();
    }
}
