package app.network.interceptor;

import com.valrivel.common.network.beans.NetErrorEvent;

import java.io.IOException;

import app.push.util.Logger2;
import k.d0;
import k.w;
import messaging.MessageBus;

public class ErrorReportInterceptor implements w {

    @Override
    public d0 intercept( a_2 chain) throws IOException {
        d0 response = chain.proceed(chain.request());
        int code = response.f();
        // Any status other than exactly 200 is reported, including 204, 304 and other success or
        // redirect codes.
        if (code != 200) {
            String requestUrl = chain.request().k().h();
            String scheme = chain.request().k().P();
            String host = chain.request().k().p();
            String msg = response.t();
            String method = chain.request().g();
            NetErrorEvent netErrorEvent = new NetErrorEvent();
            netErrorEvent.setScheme(scheme);
            netErrorEvent.setHost(host);
            netErrorEvent.setMethod(method);
            netErrorEvent.setRequestUrl(requestUrl);
            netErrorEvent.setResponseCode(code);
            netErrorEvent.setResponseMessage(msg);
            Logger2.w("ResponseInterceptor", netErrorEvent.toString());
            // Posted on the calling thread before the response is returned; the response itself is
            // returned as received.
            MessageBus.of(NetErrorEvent.class).post(netErrorEvent);
        }
        return response;
    }
}
