package android.support.v4.view;

import android.content.Context;

/**
 * Stand-in for the support library's ViewPager (support-v4 is not served; SmartRefreshLayout 2.0.5
 * checks for it): androidx's ViewPager under the old name.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {
    public ViewPager(Context context) {
        super(context);
    }
}
