package app.network.rx;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * Turns an upstream error into an error observable carrying the wrapped error.
 *
 * @param <T> Response type
 */
public class ErrorToResultMapper<T> implements Function<Throwable, Observable<T>> {

    /**
     * Every throwable of any type goes through ErrorWrapper.wrap; none is filtered here.
     */
    @Override
    public Observable<T> apply(Throwable t) throws Exception {
        return Observable.error(ErrorWrapper.wrap(t));
    }
}
