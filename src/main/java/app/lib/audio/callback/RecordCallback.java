package app.lib.audio.callback;

/**
 * What a recording tells its page: started, the input level (peak amplitude, 0..32767) and the
 * seconds recorded (each second), paused, an error, and the finished file with its length in
 * seconds.
 */
public interface RecordCallback {
    void onStart();

    void onAmplitude(double amplitude);

    void onProgress(long seconds);

    void onPause();

    void onError(String message);

    void onFinish(String filePath, long seconds);
}
