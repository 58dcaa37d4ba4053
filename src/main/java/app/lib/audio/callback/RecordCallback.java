package app.lib.audio.callback;

/**
 * What the recorder reports while recording; times are whole seconds.
 */
public interface RecordCallback {
    void onStart();

    void onPause();

    void onError(String error);

    void onProgress(long progress);

    void onAmplitude(double amplitude);

    void onFinish(String file, long duration);
}
