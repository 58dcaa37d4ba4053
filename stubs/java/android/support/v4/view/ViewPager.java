package android.support.v4.view;

import android.content.Context;

/**
 * Stand-in for the support library's ViewPager (see NestedScrollingParent): only tested against;
 * the app's pagers are androidx ones and never match.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {
    public ViewPager(Context context) {
        super(context);
    }
}
