package app.push.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    public static final String PREF_NAME = "LanvaVanSP";

    public static SharedPreferences preferences;

    /**
     * Not synchronized. Concurrent first calls to getInstance can each build a new helper.
     */
    public static PreferenceHelper instance;

    public static SharedPreferences.Editor editor;

    //实例化SharedPreferences
    public PreferenceHelper(Context context) {
        // init keeps the first SharedPreferences it receives. The static editor is replaced on
        // every construction.
        PreferenceHelper.init(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE));
        editor = preferences.edit();
    }

    public static  PreferenceHelper getInstance(Context context){
        if (instance==null){
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    public static void init(SharedPreferences sp) {
        if (preferences == null) {
            preferences = sp;
        }
    }

    public  void putLong(String name, long value) {
        editor.putLong(name, value);
        // commit writes synchronously on the calling thread. Its result is ignored.
        editor.commit();
    }

    public  void putString(String name, String value) {
        editor.putString(name, value);
        editor.commit();
    }

    public long getLong(String name) {
        // A missing key reads as 0 here and as "" in getString.
        return preferences.getLong(name, 0);
    }

    public String getString(String name) {
        return preferences.getString(name, "");
    }

    public  void remove(String name) {
        editor.remove(name);
        editor.commit();
    }
}
