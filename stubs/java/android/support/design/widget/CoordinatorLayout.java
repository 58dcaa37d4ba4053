package android.support.design.widget;

import android.content.Context;

/**
 * Stand-in for the support library's CoordinatorLayout (see
 * android.support.v4.view.NestedScrollingParent): androidx's under the old name; only tested
 * against, the app's layouts never match.
 */
public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
