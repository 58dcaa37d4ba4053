package app.common.ui;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Status bar helpers.
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        ImmersionBar.with(activity).statusBarColorInt(color).init();
    }
}
