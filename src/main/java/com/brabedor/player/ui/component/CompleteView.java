package com.brabedor.player.ui.component;

import android.content.Context;

import com.brabedor.player.R;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * Screen shown when playback has completed (back and menu buttons).
 */
public class CompleteView extends StateComponent {

    public CompleteView(Context context) {
        super(context, R.layout.dkplayer_layout_complete_view, VideoView.STATE_PLAYBACK_COMPLETED);
    }
}
