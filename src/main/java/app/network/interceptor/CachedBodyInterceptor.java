/*
 * Replaces every response body with a CachedResponseBody that wraps the original. Interceptors and
 * callers further out see the wrapper, while the status code, headers and request stay unchanged.
 */
package app.network.interceptor;

import java.io.IOException;

import app.network.body.CachedResponseBody;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Wraps each response body in a {@link CachedResponseBody}.
 */
public class CachedBodyInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        CachedResponseBody body = new CachedResponseBody(response.body());
        return response
                .newBuilder()
                .body(body)
                .build();
    }
}
