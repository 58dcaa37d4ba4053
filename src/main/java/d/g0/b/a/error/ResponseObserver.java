/*
 * Adapts an RxJava Observer to two callbacks: every item goes to handleResult, and every error
 * reaches handleError as a ResponseThrowable, with any other throwable wrapped using the code
 * 1000. Subscription and completion are ignored.
 */
package d.g0.b.a.error;

import com.valrivel.common.network.error.ResponseThrowable;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 描述：自定义Observer
 */
public abstract class ResponseObserver<T> implements Observer<T> {
  @Override
  public void onSubscribe(Disposable d) {
  }

  @Override
  public void onNext(T t) {
    handleResult(t);
  }

  @Override
  public void onError(Throwable e) {
    if (e instanceof ResponseThrowable) {
      handleError((ResponseThrowable) e);
    } else {
      handleError(new ResponseThrowable(e, 1000));
    }
  }

  @Override
  public void onComplete() {
  }

  public abstract void handleResult(T t);

  public abstract void handleError(ResponseThrowable throwable);
}
