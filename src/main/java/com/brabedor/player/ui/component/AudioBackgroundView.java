package com.brabedor.player.ui.component;

import android.content.Context;

import com.brabedor.player.R;

/**
 * Background over the picture for audio playback; the host shows or hides it.
 */
public class AudioBackgroundView extends StateComponent {

    public AudioBackgroundView(Context context) {
        super(context, R.layout.dkplayer_layout_audio_background_view);
    }
}
