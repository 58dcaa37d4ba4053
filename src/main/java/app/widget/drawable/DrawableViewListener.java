/*
 * Callbacks for a view being attached, detached or updated.
 */
package app.widget.drawable;

import android.view.View;

public interface DrawableViewListener {
    void onViewAttached(View view);

    void onViewDetached(View view);

    void onViewUpdated(View view);
}
