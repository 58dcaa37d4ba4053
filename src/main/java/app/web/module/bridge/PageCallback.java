package app.web.module.bridge;

import android.os.Bundle;

/**
 * What a page asks of the screen that shows it, through the UxinJsCore bridge.
 */
public interface PageCallback {

    void close();

    /** Bundle with "iconUrl" and "title" of the title bar's more button. */
    void showMoreView(Bundle bundle);

    void setHeaderText(String text);

    void setVideoVisible(boolean visible);

    /** JSON {url, title, moreAction} of a video to play on the screen. */
    void playVideoForWindow(String payload);

    /** JSON {id, source[], lastPlayTime, title, moreAction} of an audio list to play on the screen. */
    void playAudioForWindow(String payload);

    String getWindowId();

    void postWindowMessage(String targetWindowId, String message);

    /** Back closes the screen instead of going back in the page. */
    void needDirectReturn();

    void setStatusBarColor(String color);

    void setHeaderStatus(boolean show);

    void setProgressBarStatus(boolean show);

    /** Whether the back key acts at all. */
    void setPhysicalReturnStatus(boolean enabled);
}
