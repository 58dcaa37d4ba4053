package app.network.download;

import okhttp3.ResponseBody;

/**
 * Receives a download from RetrofitClient.downloadFile: the body on a worker thread, where it may
 * be written out, then the end or the failure on the main thread.
 */
public interface DownloadCallback {
    void onResponse(ResponseBody body) throws Exception;

    void onComplete();

    void onFailure(Throwable e);
}
