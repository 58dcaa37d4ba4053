package base.media.audio.player;

/**
 * What the audio play service reports about the item it plays; times are milliseconds.
 */
public interface PlayListener {
    void onPlay();

    void onDuration(int duration);

    void onProgress(int position);

    void onError(String message);

    void onComplete();

    void onPause();

    void onStop();
}
