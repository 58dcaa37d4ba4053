package skin.support.utils;

import android.util.Log;

/**
 * Stand-in for skin-support's Slog (the library is not served): logs through android.util.Log.
 */
public class Slog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
