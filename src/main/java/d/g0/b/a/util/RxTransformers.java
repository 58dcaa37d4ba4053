package d.g0.b.a.util;

import app.network.rx.ErrorToResultMapper;

import e.a.i0;
import e.a.o0;
import e.a.p0;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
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
                // Both subscription and delivery use the Schedulers.c() scheduler, so results
                // never land on the main thread.
                return upstream.subscribeOn(Schedulers.c()).observeOn(Schedulers.c());
            }
        };
    }


    public static ObservableTransformer ioToMain() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                // Upstream subscribes on Schedulers.c(), and items are delivered on the Android
                // main thread, so onNext may touch views.
                return upstream.subscribeOn(Schedulers.c()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static p0 ioToMainFlowable() {
        return new p0() {
            @Override
            public o0 a(i0 upstream) {
                // Same scheduler pair as ioToMain, applied through p0 to i0 upstreams.
                return upstream.Z0(Schedulers.c()).E0(AndroidSchedulers.mainThread());
            }
        };
    }
}
