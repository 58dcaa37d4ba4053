package com.dueeeke.videoplayer.player;

import android.content.res.AssetFileDescriptor;
import android.view.Surface;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for DKVideoPlayer's AbstractPlayer (the library is not served): the decoder a
 * {@link PlayerFactory} makes for {@link VideoView}, and the events it reports back.
 */
public abstract class AbstractPlayer {

    protected PlayerEventListener mPlayerEventListener;

    public void setPlayerEventListener(PlayerEventListener listener) {
        mPlayerEventListener = listener;
    }

    public abstract void setDataSource(String path, Map<String, String> headers) throws IOException;

    public abstract void setDataSource(AssetFileDescriptor fd) throws IOException;

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract boolean isPlaying();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract int getBufferedPercentage();

    public abstract void setSurface(Surface surface);

    public interface PlayerEventListener {
        void onError();

        void onCompletion();

        void onInfo(int what, int extra);

        void onPrepared();

        void onVideoSizeChanged(int width, int height);
    }
}
