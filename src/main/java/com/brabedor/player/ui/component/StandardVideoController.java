package com.brabedor.player.ui.component;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brabedor.player.activity.player.FullScreenController;

/**
 * The players' controller: FullScreenController's lock and loading views, plus the volume and
 * brightness that the more drawer hands over.
 */
public class StandardVideoController extends FullScreenController {

    public StandardVideoController(@NonNull Context context) {
        super(context);
    }

    public StandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the music stream to this level (0 to the stream's maximum), rounded. */
    public void setVolume(float volume) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(volume), 0);
    }

    /** Sets the window brightness from the 0-255 scale the drawer uses. */
    public void setBrightness(float brightness) {
        if (mActivity != null) {
            WindowManager.LayoutParams attributes = mActivity.getWindow().getAttributes();
            attributes.screenBrightness = brightness / 255F;
            mActivity.getWindow().setAttributes(attributes);
        }
    }
}
