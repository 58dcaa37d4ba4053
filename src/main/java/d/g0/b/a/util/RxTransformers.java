package d.g0.b.a.util;

import app.network.rx.ErrorToResultMapper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxTransformers {

    public static <T> Observable<T> error(final Exception exception) {
        return new Observable<T>() {
            @Override
            public void subscribeActual(Observer<? super T> observer) {
                // Each subscriber gets onError with this same exception instance and no items.
                observer.onError(exception);
            }
        };
    }

    public static ObservableTransformer errorResume() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                // ErrorToResultMapper turns the error into a source that replaces the failed
                // stream.
                return upstream.onErrorResumeNext(new ErrorToResultMapper());
            }
        };
    }

    public static ObservableTransformer ioToIo() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                // Both subscription and delivery use the Schedulers.io() scheduler, so results
                // never land on the main thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
            }
        };
    }


    public static ObservableTransformer ioToMain() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                // Upstream subscribes on Schedulers.io(), and items are delivered on the Android
                // main thread, so onNext may touch views.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static SingleTransformer ioToMainFlowable() {
        return new SingleTransformer() {
            @Override
            public SingleSource apply(Single upstream) {
                // Same scheduler pair as ioToMain, applied to Single upstreams.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
