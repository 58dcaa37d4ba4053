package app.network.interceptor;

import java.io.IOException;
import java.util.Map;

import k.b0;
import k.d0;
import k.w;

/**
 * 统一请求头拦截器
 */
public class HeaderAddingInterceptor implements w{

    /**
     * Public and read on every call, so replacing the map affects later requests.
     */
    public Map<String, String> headers;

    public HeaderAddingInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }


    @Override
    public d0 intercept( a_2 chain) throws IOException {
        b0.a_2 builder = chain.request().h();
        // A null or empty map skips the loop entirely.
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.a(entry.getKey(), entry.getValue()).b();
            }
        }
        return chain.proceed(builder.b());
    }
}
