package com.dueeeke.videoplayer.player;

import android.content.Context;

/**
 * Stand-in for DKVideoPlayer's AndroidMediaPlayerFactory (the library is not served), the default kernel: it makes
 * the android.media.MediaPlayer-backed {@link AndroidMediaPlayer}.
 */
public class AndroidMediaPlayerFactory extends PlayerFactory<AndroidMediaPlayer> {

    public static AndroidMediaPlayerFactory create() {
        return new AndroidMediaPlayerFactory();
    }

    @Override
    public AndroidMediaPlayer createPlayer(Context context) {
        return new AndroidMediaPlayer(context);
    }
}
