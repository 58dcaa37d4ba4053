package app.common.ui;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gyf.immersionbar.ImmersionBar;
import com.solrino.module_web.R;

/**
 * Status bar of a screen that draws behind it: colour, dark or light icons, and the top padding
 * that keeps a view clear of it.
 */
public class StatusBarUtils {

    /** Adds the status bar height to the view's top padding, once per view. */
    public static void adjustPadding(View view) {
        if (view == null || Boolean.TRUE.equals(view.getTag(R.id.status_bar_padded))) {
            return;
        }
        int height = view.getContext() instanceof Activity ? ImmersionBar.getStatusBarHeight((Activity) view.getContext()) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
        view.setTag(R.id.status_bar_padded, Boolean.TRUE);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** Dark status bar icons on a light colour, light icons otherwise. */
    public static void setLightStatusBar(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
