/*
 * Reports every response whose status code is not exactly 200: it logs a NetErrorEvent and posts
 * it on LiveBus, then returns the response unchanged. Success codes such as 201 or 204 are
 * reported too, because only 200 is excluded.
 */
package app.network.interceptor;

import com.valrivel.common.network.beans.NetErrorEvent;

import java.io.IOException;

import com.valrivel.lib_base.bus.LiveBus;

import app.push.util.Logger2;
import okhttp3.Interceptor;
import okhttp3.Response;

public class ErrorReportInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // If proceed throws, the exception propagates and no event is posted, so only responses
        // that were actually received are reported.
        Response response = chain.proceed(chain.request());
        int code = response.code();
        if (code != 200) {
            // The event records only the URL's scheme, host and encoded path, without the query,
            // together with the method, code and status message.
            String requestUrl = chain.request().url().encodedPath();
            String scheme = chain.request().url().scheme();
            String host = chain.request().url().host();
            String msg = response.message();
            String method = chain.request().method();
            NetErrorEvent netErrorEvent = new NetErrorEvent();
            netErrorEvent.setScheme(scheme);
            netErrorEvent.setHost(host);
            netErrorEvent.setMethod(method);
            netErrorEvent.setRequestUrl(requestUrl);
            netErrorEvent.setResponseCode(code);
            netErrorEvent.setResponseMessage(msg);
            Logger2.w("ResponseInterceptor", netErrorEvent.toString());
            // Posted before the response is returned (LiveBus delivers it on the main thread); the
            // response itself is returned as received.
            LiveBus.get(NetErrorEvent.class).post(netErrorEvent);
        }
        return response;
    }
}
