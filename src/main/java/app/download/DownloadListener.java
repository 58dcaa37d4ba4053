/*
 * Callbacks a download task sends to its caller for lifecycle events, errors, the saved path and
 * byte progress.
 */
package app.download;

public interface DownloadListener {
    void onCancel();

    void onStart();

    void onPause();

    void onError(String info);

    void onSuccess(String filePath);

    void onProgress(long progress, long max);
}
