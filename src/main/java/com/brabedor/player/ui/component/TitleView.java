package com.brabedor.player.ui.component;

import android.content.Context;

import com.brabedor.player.custom.parent.TitleViewParent;

/**
 * Title bar (back, title, clock, battery, more button) of the player screens.
 */
public class TitleView extends TitleViewParent {

    public TitleView(Context context) {
        super(context);
    }
}
