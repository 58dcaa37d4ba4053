/*
 * Adds every entry of the configured header map to each outgoing request before passing it down
 * the chain; a null or empty map leaves the request as it is.
 */
package app.network.interceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 统一请求头拦截器
 */
public class HeaderAddingInterceptor implements Interceptor {

    public Map<String, String> headers;

    public HeaderAddingInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // addHeader appends rather than replaces, so a header name the request already
                // carries ends up with both values.
                builder.addHeader(entry.getKey(), entry.getValue()).build();
            }
        }
        return chain.proceed(builder.build());
    }
}
