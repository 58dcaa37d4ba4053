/*
 * Turns the byte counts from ProgressResponseBody into totals stored in DownloadInfo. It forwards
 * them to the listener on the main thread and marks the task FINISH when the body ends. It is
 * called on the reading thread after every read.
 */
package app.download;

import com.valrivel.common.network.download2.DownState;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;

public class ProgressReporter {

    public DownloadInfo info;
    public DownloadListener listener;

    public ProgressReporter(DownloadInfo info, DownloadListener listener) {
        this.info = info;
        this.listener = listener;
    }

    public void updateProgress(long bytesRead, final long contentLength, final boolean done) {
        // 断点续传时响应长度只是剩余部分，按已记录的总长度补齐已读字节数
        if (contentLength >= 0 && info.getContentLength() > contentLength) {
            // Example: the first request recorded a total of 10000 and the resumed response is
            // 7000 long, so 3000 is added and 500 bytes read report as 3500 of 10000.
            bytesRead += info.getContentLength() - contentLength;
        } else {
            // Otherwise the current length becomes the total; an unknown length of -1 is stored as
            // well.
            info.setContentLength(contentLength);
        }
        info.setReadLength(bytesRead);

        Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        // done is true only for the read that hit the end of the stream.
                        if (done) {
                            listener.onSuccess(info.getSavePath() + File.separator + info.getFileName());
                            info.setState(DownState.FINISH);
                        } else {
                            // A total of zero or less, such as the unknown -1, is sent to the
                            // listener as a max of -1.
                            if (info.getContentLength() > 0) {
                                listener.onProgress(info.getReadLength(), info.getContentLength());
                            } else {
                                listener.onProgress(info.getReadLength(), -1);
                            }
                        }
                    }
                });
    }
}
