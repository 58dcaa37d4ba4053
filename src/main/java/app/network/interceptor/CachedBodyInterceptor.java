package app.network.interceptor;

import java.io.IOException;

import app.network.body.CachedResponseBody;
import k.d0;
import k.w;

/**
 * Wraps each response body in a {@link CachedResponseBody}.
 */
public class CachedBodyInterceptor implements w {

    /**
     * Every response body is wrapped, whatever the status code, and handed to CachedResponseBody.
     */
    @Override
    public d0 intercept( a_2 chain) throws IOException {
        d0 response = chain.proceed(chain.request());
        CachedResponseBody body = new CachedResponseBody(response.a());
        return response
                .w()
                .b(body)
                .c();
    }
}
