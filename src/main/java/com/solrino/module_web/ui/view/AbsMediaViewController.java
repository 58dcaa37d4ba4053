package com.solrino.module_web.ui.view;

import androidx.lifecycle.LifecycleObserver;

/**
 * One of the video web screen's two players (video or audio list): what it plays and shows, and
 * how it is let go.
 */
public abstract class AbsMediaViewController implements LifecycleObserver {

    public abstract String getTitle();

    public abstract String getUrl();

    public abstract void release();

    public abstract void release2();

    public abstract void setVisible(boolean visible);

    /** Plays the payload (a video's url, or the audio list's JSON) with the user's token. */
    public abstract void startPlay(String payload, String token);
}
