package com.dueeeke.videoplayer.player;

/**
 * Stand-in for DKVideoPlayer's VideoViewManager (the library is not served): the process-wide
 * instance the player activities ask for; it holds no settings of its own here.
 */
public final class VideoViewManager {

    private static final VideoViewManager INSTANCE = new VideoViewManager();

    private VideoViewManager() {
    }

    public static VideoViewManager instance() {
        return INSTANCE;
    }
}
