package app.network.download;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * Main-thread end of a download: tells the callback that the download ended or failed (the body
 * itself was already handed over on the worker thread).
 */
public class DownloadObserver implements Observer<ResponseBody> {
    public final DownloadCallback callback;

    public DownloadObserver(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseBody body) {
    }

    @Override
    public void onError(Throwable e) {
        callback.onFailure(e);
    }

    @Override
    public void onComplete() {
        callback.onComplete();
    }
}
