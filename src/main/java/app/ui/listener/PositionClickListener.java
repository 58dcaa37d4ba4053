/*
 * Click listener that ties one fixed item position to a shared Callback. Each click forwards that
 * stored position and the clicked view to onItemClick, so a listener must be rebuilt when its item
 * moves.
 */
package app.ui.listener;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final Callback callback;
    public final int position;

    public PositionClickListener(Callback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }

    public interface Callback {
        void onItemClick(int position, View view);
    }
}
