/*
 * Frame layout that inflates web_audio_play_view through data binding. It wires the seek bar,
 * play, play-list, previous, next and loop buttons to AudioController and PlayHelper. The
 * controller calls the setters below from its player callbacks to update the time labels, seek bar
 * and play icon. setController must be called before any button is used, since every listener
 * dereferences controller. Only the two-argument constructor builds the views.
 */
package com.solrino.module_web.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.solrino.module_web.R;
import com.solrino.module_web.databinding.WebAudioPlayViewBinding;
import com.solrino.module_web.ui.view.PlayListPop;
import com.valrivel.lib_audio.player.AudioPlayItem;

import com.lxj.xpopup.XPopup;
import lib.media.audio.player.PlayHelper;
import app.push.util.Logger2;

import java.util.List;
import java.util.Locale;

/**
 * 音频播放View
 */
public class AudioView extends FrameLayout {
    public WebAudioPlayViewBinding binding;
    public Context context;
    public AudioController controller;
    public PlayListPop playListPop;
    /**
     * Skips initViews and leaves context unset, so binding and context stay null with this
     * constructor.
     */
    @SuppressWarnings("unused")
    public AudioView(Context context) {
        super(context);
    }
    
    public AudioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }
    
    private void initViews() {
        // The layout is inflated without a parent and then added with -1/-1, which means
        // MATCH_PARENT in both directions.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getContext()).inflate(R.layout.web_audio_play_view, null);
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        binding = DataBindingUtil.bind(view);
        addView(view, layoutParams);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        
            }
    
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
        
            }
    
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek bar works in milliseconds, because setTotalDuration and setTimeUpdate
                // feed it the same values that formatTime divides by 1000. So 95000 is passed to
                // seek as 95 seconds.
                int currentPosition = seekBar.getProgress();
                Logger2.log("onStopTrackingTouch progress::" + currentPosition);
                controller.seek(currentPosition / 1000);
            }
        });
        // Only toggles the player. The icon changes later through showPausedState or
        // setTimeUpdate.
        binding.playButton.setOnClickListener(v -> PlayHelper.togglePlay(context));
        binding.playListButton.setOnClickListener(v -> { // 列表
            List<AudioPlayItem> playList = controller.getPlayList();
            // A new popup is built on each tap and destroyed on dismiss. Choosing a row makes that
            // entry current and plays it from -1.
            playListPop = new PlayListPop(context, playList, position -> {
                AudioPlayItem playItem = playList.get(position);
                controller.setCurrentId(playItem.getIndex());
                controller.play(-1);
            });
            new XPopup.Builder(context)
                    .hasShadowBg(false)
                    .isDestroyOnDismiss(true)
                    .enableDrag(true)
                    .asCustom(playListPop).show();
            playListPop.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Highlights the current entry once the popup is attached to the window.
                    playListPop.setPlayingItem(controller.getCurrentId());
                }
        
                @Override
                public void onViewDetachedFromWindow(View v) {
            
                }
            });
        });
        binding.previousButton.setOnClickListener(v -> { // previous
            // The bar and labels are cleared before switching tracks, so old times do not show
            // until new progress arrives.
            resetProgress();
            controller.playPrevious();
        });
        binding.nextButton.setOnClickListener(v -> { // next
            resetProgress();
            controller.playNext();
        });
        binding.loopModeButton.setOnClickListener(v -> { // loop
            // Flips between the two modes, and the icon and text follow the new mode.
            if (controller.getLoopMode() == AudioController.MODE_LOOP_ALL) {
                controller.setLoopSingle();
                binding.loopModeIcon.setImageResource(R.drawable.ic_audio_single);
                binding.loopModeText.setText(R.string.web_loop_single);
            } else {
                controller.setLoopAll();
                binding.loopModeIcon.setImageResource(R.drawable.ic_audio_loop);
                binding.loopModeText.setText(R.string.web_loop_all);
            }
        });
    }
    
    public void unregisterReceivers() {
        // Releases the player before unregistering.
        PlayHelper.release(context);
        PlayHelper.unregister(context);
    }
    
    public void resetProgress() {
        binding.seekBar.setProgress(0);
        binding.currentTimeText.setText(formatTime(0));
        binding.totalTimeText.setText(formatTime(0));
    }
    
    /**
     * Paused and stopped both show the play icon. setTimeUpdate switches it back to pause while
     * progress arrives.
     */
    public void showPausedState() {
        binding.playButton.setBackgroundResource(R.drawable.ic_audio_play);
    }
    
    public void showStoppedState() {
        binding.playButton.setBackgroundResource(R.drawable.ic_audio_play);
    }
    
    /**
     * Takes milliseconds. For example, 3725000 becomes "1:02:05", and 95000 becomes "01:35"
     * because the hour field is omitted when it is zero.
     */
    public String formatTime(int duration) {
        int sec = duration / 1000;
        int s = sec % 60;
        int m = sec / 60 % 60;
        int h = sec / 3600;
        if (h > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", h, m, s);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", m, s);
        }
    }
    
    public void setAudioTitle(AudioPlayItem item) {
        ((TextView) findViewById(R.id.audioTitle)).setText(item.getTitle());
    }
    
    public void setController(AudioController controller) {
        this.controller = controller;
    }
    
    public void setTimeUpdate(int pos) {
        binding.currentTimeText.setText(formatTime(pos));
        binding.seekBar.setProgress(pos);
        binding.playButton.setBackgroundResource(R.drawable.ic_audio_pause);
    }
    
    public void setTotalDuration(int duration) {
        binding.totalTimeText.setText(formatTime(duration));
        // The maximum uses the same units as the progress set in setTimeUpdate, so the thumb
        // position matches the time labels.
        binding.seekBar.setMax(duration);
    }
}
