package com.brabedor.player.ui.component;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.brabedor.player.R;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

/**
 * Live control bar: play/pause and full screen, no seeking. Shown with the controls while playing.
 */
public class LiveControlView extends StateComponent implements View.OnClickListener {

    private final View playButton;

    public LiveControlView(Context context) {
        super(context, R.layout.dkplayer_layout_live_control_view);
        setVisibility(GONE);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        findViewById(R.id.fullscreen).setOnClickListener(this);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_PAUSED) {
            playButton.setSelected(playState == VideoView.STATE_PLAYING);
        } else if (playState != VideoView.STATE_BUFFERING && playState != VideoView.STATE_BUFFERED) {
            setVisibility(GONE);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        setVisibility(isVisible ? VISIBLE : GONE);
        if (anim != null) {
            startAnimation(anim);
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        onVisibilityChanged(!isLocked, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fullscreen) {
            mControlWrapper.toggleFullScreen(PlayerUtils.scanForActivity(getContext()));
        } else {
            mControlWrapper.togglePlay();
        }
    }
}
