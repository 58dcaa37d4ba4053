package com.solrino.module_web.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for R.layout.web_audio_play_view: the embedded audio player's time texts, seek bar
 * and buttons; the layout has no variables.
 */
public abstract class WebAudioPlayViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView currentTimeText;
    @NonNull
    public final View loopModeButton;
    @NonNull
    public final ImageView loopModeIcon;
    @NonNull
    public final TextView loopModeText;
    @NonNull
    public final View nextButton;
    @NonNull
    public final View playButton;
    @NonNull
    public final View playListButton;
    @NonNull
    public final View previousButton;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView totalTimeText;

    public WebAudioPlayViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView currentTimeText, View loopModeButton, ImageView loopModeIcon, TextView loopModeText,
            View nextButton, View playButton, View playListButton, View previousButton, SeekBar seekBar,
            TextView totalTimeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.currentTimeText = currentTimeText;
        this.loopModeButton = loopModeButton;
        this.loopModeIcon = loopModeIcon;
        this.loopModeText = loopModeText;
        this.nextButton = nextButton;
        this.playButton = playButton;
        this.playListButton = playListButton;
        this.previousButton = previousButton;
        this.seekBar = seekBar;
        this.totalTimeText = totalTimeText;
    }
}
