package android.support.v4.widget;

import android.content.Context;

/**
 * Stand-in for the support library's NestedScrollView (see
 * android.support.v4.view.NestedScrollingParent): androidx's under the old name; only tested
 * against, the app's views never match.
 */
public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    public NestedScrollView(Context context) {
        super(context);
    }
}
