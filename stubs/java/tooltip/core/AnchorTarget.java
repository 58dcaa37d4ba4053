package tooltip.core;

import android.view.View;

/**
 * Stand-in for the tooltip library's target (the library is not identified, so not served): the
 * view a tooltip shows.
 */
public class AnchorTarget {
    private final View view;

    public AnchorTarget(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
