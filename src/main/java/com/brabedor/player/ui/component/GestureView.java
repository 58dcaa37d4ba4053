package com.brabedor.player.ui.component;

import android.content.Context;

/**
 * Gesture component: the controller applies the seek, brightness and volume slides itself, so
 * this view stays hidden and draws no feedback of its own.
 */
public class GestureView extends StateComponent {

    public GestureView(Context context) {
        super(context, 0);
        setVisibility(GONE);
    }
}
