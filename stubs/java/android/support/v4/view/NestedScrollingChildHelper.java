package android.support.v4.view;

import android.view.View;

/**
 * Stand-in for the support library's NestedScrollingChildHelper (support-v4 is not served;
 * SmartRefreshLayout 2.0.5 uses it): androidx's helper under the old name.
 */
public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
