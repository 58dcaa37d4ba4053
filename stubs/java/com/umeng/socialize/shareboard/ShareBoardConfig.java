package com.umeng.socialize.shareboard;

import android.widget.PopupWindow;

/**
 * Stand-in for Umeng's share-board settings (vendor service, not served): holds the board's
 * dismiss listener.
 */
public class ShareBoardConfig {

    private PopupWindow.OnDismissListener onDismissListener;

    public ShareBoardConfig setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public PopupWindow.OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }
}
