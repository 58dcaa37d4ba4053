package com.solrino.module_web.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for R.layout.web_actiity_audio_play: the player's time texts, seek bar and buttons;
 * the layout has no variables.
 */
public abstract class WebActiityAudioPlayBinding extends ViewDataBinding {
    @NonNull
    public final View btnNext;
    @NonNull
    public final View btnPlay;
    @NonNull
    public final View btnPrevious;
    @NonNull
    public final ImageView ivLoopMode;
    @NonNull
    public final View layoutLoopMode;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView tvCurrentTime;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final TextView tvLoopMode;

    public WebActiityAudioPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View btnNext, View btnPlay, View btnPrevious, ImageView ivLoopMode, View layoutLoopMode,
            SeekBar seekBar, TextView tvCurrentTime, TextView tvDuration, TextView tvLoopMode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNext = btnNext;
        this.btnPlay = btnPlay;
        this.btnPrevious = btnPrevious;
        this.ivLoopMode = ivLoopMode;
        this.layoutLoopMode = layoutLoopMode;
        this.seekBar = seekBar;
        this.tvCurrentTime = tvCurrentTime;
        this.tvDuration = tvDuration;
        this.tvLoopMode = tvLoopMode;
    }
}
