/*
 * Extends the library video view with an audio mode: when the flag is set, the render surface is
 * hidden once the player is prepared, so only sound and the controller components remain.
 * resetPlayer just releases the player.
 */
package com.brabedor.player.activity.player;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VideoView extends com.dueeeke.videoplayer.player.VideoView {

    public VideoView(@NonNull Context context) {
        super(context);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void resetPlayer() {

        release();
    }

    public boolean audioMode = false;
    @Override
    public void onPrepared() {
        super.onPrepared();

        if (audioMode && mRenderView != null) {
            mRenderView.setVisibility(INVISIBLE);
        }
    }


    public void setAudioMode(boolean audioMode) {
        this.audioMode = audioMode;
    }

}
