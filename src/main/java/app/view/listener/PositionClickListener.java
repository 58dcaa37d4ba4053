/*
 * Binds a fixed list position to a view click and passes both the position and the clicked view to
 * a Callback.
 */
package app.view.listener;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    public final Callback listener;
    public final int position;

    public PositionClickListener(Callback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position, v);
    }

    public interface Callback {
        void onItemClick(int position, View view);
    }
}
