package skin.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

import skin.support.SkinCompatManager;

/**
 * Stand-in for skin-support's SkinPreference (the library is not served): keeps the loaded skin's
 * name and strategy in SharedPreferences of SkinCompatManager's context.
 */
public class SkinPreference {
    private static final String FILE_NAME = "skin_support_meta";
    private static final String KEY_SKIN_NAME = "skin-name";
    private static final String KEY_SKIN_STRATEGY = "skin-strategy";
    private final SharedPreferences preferences;

    private SkinPreference(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SkinPreference getInstance() {
        return new SkinPreference(SkinCompatManager.getInstance().getContext());
    }

    /** "" while the default skin is in use. */
    public String getSkinName() {
        return preferences.getString(KEY_SKIN_NAME, "");
    }

    public void setSkin(String skinName, int strategy) {
        preferences.edit().putString(KEY_SKIN_NAME, skinName).putInt(KEY_SKIN_STRATEGY, strategy).apply();
    }
}
