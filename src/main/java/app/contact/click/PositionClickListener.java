/*
 * Click listener that fixes a position at construction and, on each click, hands it with the
 * clicked view to a shared callback. One callback can then serve many rows without looking the
 * position up again.
 */
package app.contact.click;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    private final int position;
    private final OnPositionClickListener callback;

    public PositionClickListener(OnPositionClickListener callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        callback.onPositionClick(position, view);
    }

    public interface OnPositionClickListener {

        /**
         * 控件的点击回调
         * @param position  位置
         * @param view      被点击的控件
         */
        void onPositionClick(int position, View view);
    }
}
