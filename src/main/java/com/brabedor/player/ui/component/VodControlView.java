package com.brabedor.player.ui.component;

import android.content.Context;

import com.brabedor.player.custom.parent.VodControlViewParent;

/**
 * On-demand control bar (play, seek bar, times, full screen) of the player screens.
 */
public class VodControlView extends VodControlViewParent {

    public VodControlView(Context context) {
        super(context);
    }
}
