package android.support.design.widget;

import android.content.Context;

/**
 * Stand-in for the support library's AppBarLayout (see
 * android.support.v4.view.NestedScrollingParent): material's under the old name, reached only
 * inside a support CoordinatorLayout, which the app's layouts never are.
 */
public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {
    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        addOnOffsetChangedListener((com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener)
                (layout, offset) -> listener.onOffsetChanged(this, offset));
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
