package com.brabedor.player.ui.component;

import android.content.Context;
import android.view.View;

import com.brabedor.player.R;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * Cover shown before playback (thumb, back and menu buttons); gone once the video is prepared.
 */
public class PrepareView extends StateComponent {

    public PrepareView(Context context) {
        super(context, R.layout.dkplayer_layout_prepare_view, VideoView.STATE_IDLE, VideoView.STATE_PREPARING);
    }

    /** A tap on the cover starts playback. */
    public void setClickStart() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mControlWrapper.togglePlay();
            }
        });
    }
}
