/*
 * Mutable per-URL record that DownloadManager, ProgressReporter and the Rx pipeline all share. It
 * holds the target location, the byte counts, the Retrofit service built for the task, the
 * subscription handle, the current state and the caller's listener. ProgressReporter writes the
 * two lengths from the reading thread. The manager reads readLength to resume a task and reads the
 * state to choose its next step. The fields are public and have no synchronization.
 */
package app.download;

import com.valrivel.common.network.download2.DownState;

import io.reactivex.disposables.Disposable;

public class DownloadInfo {

    public String fileName;
    public String savePath;
    /**
     * Total size as recorded by ProgressReporter; on a resumed request it keeps the earlier,
     * larger total rather than the length of the remaining part.
     */
    public long contentLength;
    /**
     * Byte offset used as the Range start when a paused task is resumed.
     */
    public long readLength;
    public String url;
    /**
     * Built once per task with its own OkHttp client, so progress from every request on it goes to
     * the reporter bound to this record.
     */
    public DownloadService service;
    /**
     * Set in onSubscribe; disposing it is how pause and cancel stop the transfer.
     */
    public Disposable disposable;
    public DownState state;
    public DownloadListener listener;

    public long getContentLength() {
        return contentLength;
    }

    public Disposable getDisposable() {
        return disposable;
    }

    public String getFileName() {
        return fileName;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public long getReadLength() {
        return readLength;
    }

    public String getSavePath() {
        return savePath;
    }

    public DownloadService getService() {
        return service;
    }

    public DownState getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setService(DownloadService service) {
        this.service = service;
    }

    public void setState(DownState state) {
        this.state = state;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "fileName='" + fileName + '\'' +
                ", savePath='" + savePath + '\'' +
                ", contentLength=" + contentLength +
                ", readLength=" + readLength +
                ", url='" + url + '\'' +
                ", service=" + service +
                ", disposable=" + disposable +
                ", state=" + state +
                ", listener=" + listener +
                '}';
    }
}
