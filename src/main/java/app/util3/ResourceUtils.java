package app.util3;

import com.valrivel.utils.Utils;

/**
 * Resources of the app context, for code that has no Context at hand.
 */
public class ResourceUtils {
    public static String getString(int resId) {
        return Utils.getApp().getString(resId);
    }
}
