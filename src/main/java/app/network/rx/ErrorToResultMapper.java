package app.network.rx;

import e.a.v0.o;
import e.a.z;

/**
 * Turns an upstream error into an error observable carrying the wrapped error.
 *
 * @param <T> Response type
 */
public class ErrorToResultMapper<T> implements o<Throwable, z<T>> {

    /**
     * Every throwable of any type goes through ErrorWrapper.wrap; none is filtered here.
     */
    @Override
    public z<T> apply(Throwable t) throws Exception {
        return z.error(ErrorWrapper.wrap(t));
    }
}
