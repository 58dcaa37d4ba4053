package d.g0.b.a.upload;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 描述：自定义Observer
 */
public abstract class ProgressObserver<T> implements Observer<T> {

    /**
     * The subscription stored in RequestDisposables, taken out again when the request ends.
     */
    public Disposable disposable;

    /**
     * 上传进度变化
     *
     * @param currentBytes 当前上传字节
     * @param totalBytes   总字节
     */
    public void updateProgress(long currentBytes, long totalBytes) {
        // Whole percent, multiplied before dividing: 512 of 2048 bytes gives 25. A totalBytes of 0
        // throws ArithmeticException.
        onProgress((int) (currentBytes * 100L / totalBytes));
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Every subscription is stored under the empty tag, so dispose("") affects all uploads
        // observed this way.
        disposable = d;
        RequestDisposables.getInstance().add("", d);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        RequestDisposables.getInstance().remove("", disposable);
        onFailure(e);
    }

    @Override
    public void onComplete() {
        RequestDisposables.getInstance().remove("", disposable);
        onDone();
    }

    /**
     * 成功返回
     *
     * @param data 返回数据
     */
    public abstract void onSuccess(T data);

    /**
     * 失败回调
     *
     * @param e 异常信息
     */
    public abstract void onFailure(Throwable e);

    /**
     * 完成请求
     */
    public void onDone() {

    }

    /**
     * 进度
     *
     * @param progress 进度百分比
     */
    public abstract void onProgress(int progress);
}
