package base.media.audio.player;

/**
 * What the audio player tells its page: playing (started or resumed), the duration and the
 * position in ms, completion, an error, pause and stop.
 */
public interface PlayListener {
    void onPlay();

    void onDuration(int duration);

    void onProgress(int position);

    void onComplete();

    void onError(String message);

    void onPause();

    void onStop();
}
