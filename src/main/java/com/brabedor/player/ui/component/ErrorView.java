package com.brabedor.player.ui.component;

import android.content.Context;

import com.brabedor.player.R;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * Screen shown while the player is in error (title, back button and message).
 */
public class ErrorView extends StateComponent {

    public ErrorView(Context context) {
        super(context, R.layout.dkplayer_layout_error_view, VideoView.STATE_ERROR);
    }
}
