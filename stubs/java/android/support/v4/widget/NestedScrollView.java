package android.support.v4.widget;

import android.content.Context;

/**
 * Stand-in for the support library's NestedScrollView (support-v4 is not served;
 * SmartRefreshLayout 2.0.5 checks for it): androidx's NestedScrollView under the old name.
 */
public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    public NestedScrollView(Context context) {
        super(context);
    }
}
