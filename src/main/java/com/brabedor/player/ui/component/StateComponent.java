package com.brabedor.player.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;

/**
 * A control component inflated from a layout and shown only in the play states it names (none
 * given: its visibility is left to the host). The other callbacks do nothing here.
 */
abstract class StateComponent extends FrameLayout implements IControlComponent {

    protected ControlWrapper mControlWrapper;
    private final int[] shownStates;

    StateComponent(Context context, int layoutId, int... shownStates) {
        super(context);
        this.shownStates = shownStates;
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
        if (shownStates.length > 0) {
            setVisibility(GONE);
        }
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (shownStates.length == 0) {
            return;
        }
        int visibility = GONE;
        for (int state : shownStates) {
            if (state == playState) {
                visibility = VISIBLE;
            }
        }
        setVisibility(visibility);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
