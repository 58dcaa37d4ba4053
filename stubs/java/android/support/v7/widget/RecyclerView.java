package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support library's RecyclerView (see
 * android.support.v4.view.NestedScrollingParent): androidx's under the old name; only tested
 * against, the app's lists never match.
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }
}
