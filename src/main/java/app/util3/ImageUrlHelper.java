package app.util3;

import android.text.TextUtils;

import com.valrivel.utils.Utils;

/**
 * The icons the UI configuration names (bottom tabs, message entries): drawables of the app by
 * name; 0 (no icon) for a name the app has no drawable for.
 */
public class ImageUrlHelper {

    public static int resolveIcon(String icon) {
        if (TextUtils.isEmpty(icon)) {
            return 0;
        }
        return Utils.getApp().getResources().getIdentifier(icon, "drawable", Utils.getApp().getPackageName());
    }

    public static int getIconUrl(String icon) {
        return resolveIcon(icon);
    }
}
