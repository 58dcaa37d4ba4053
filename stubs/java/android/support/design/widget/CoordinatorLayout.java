package android.support.design.widget;

import android.content.Context;

/**
 * Stand-in for the design library's CoordinatorLayout (the support design library is not served;
 * SmartRefreshLayout 2.0.5 checks for it): androidx's CoordinatorLayout under the old name.
 */
public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
