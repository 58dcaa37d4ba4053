package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support library's RecyclerView (recyclerview-v7 is not served;
 * SmartRefreshLayout 2.0.5 checks for it): androidx's RecyclerView under the old name.
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }
}
