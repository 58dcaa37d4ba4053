/*
 * Rewrites HTTP caching directives depending on whether NetworkUtils reports the network as
 * available when the request is made. When online, the request goes out unchanged and the response
 * is marked cacheable for 60 seconds. When offline, the request is forced to be answered from
 * OkHttp's cache, and the response is stamped with only-if-cached and a max-stale of 259200
 * seconds (3 days).
 */
package app.network.interceptor;

import android.content.Context;

import java.io.IOException;

import d.g0.b.a.util.NetworkUtils;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Response 缓存拦截器
 *
 */

public class CacheControlInterceptor implements Interceptor {
    /**
     * Context passed to the availability check on every call, so the online or offline branch is
     * chosen per request.
     */
    public Context context;

    public CacheControlInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean netWorkAvailable = NetworkUtils.isNetworkAvailable(context);
        if (netWorkAvailable) {
            //有网络时候 取值大于 0 的值，单位：秒
            int maxAge = 60;//60秒钟之内的数据不去服务器拿数据
            Response response = chain.proceed(request);
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, max-age=" + maxAge)
                    .build();
        } else {
            //无网络时候 大于等于0的值
            int maxStale = 259200;//无网络下,设置超时为3天
            // FORCE_CACHE keeps the request off the network; if nothing usable is cached, OkHttp
            // returns an unsatisfiable 504 response rather than throwing.
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
            Response response = chain.proceed(request);
            return response.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .build();
        }
    }
}
