package app.base.widget.listener;

/**
 * Reports the tapped row of a popup menu: its index and its label.
 */
public interface OnPopupItemClickListener {
    void onItemClick(int position, String itemName);
}
