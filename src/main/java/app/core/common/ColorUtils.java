package app.core.common;

import androidx.core.content.ContextCompat;

import com.valrivel.utils.Utils;

/**
 * Colour resources of the app context.
 */
public class ColorUtils {
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(Utils.getApp(), colorRes);
    }
}
