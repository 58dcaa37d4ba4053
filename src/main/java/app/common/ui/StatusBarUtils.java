package app.common.ui;

import android.app.Activity;

/**
 * The status bar of a page.
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
