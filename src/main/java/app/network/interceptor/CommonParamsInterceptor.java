package app.network.interceptor;

import java.io.IOException;

import app.network.AppInfo2;
import k.b0;
import k.d0;
import k.w;

public class CommonParamsInterceptor implements w {
    public AppInfo2 commonParams;

    /**
     * commonParams must be non-null, because intercept dereferences it on every request.
     */
    public CommonParamsInterceptor(AppInfo2 commonParams) {
        this.commonParams = commonParams;
    }

    @Override
    public d0 intercept(a_2 chain) throws IOException {

        final long now = System.currentTimeMillis();

        // Epoch milliseconds as plain decimal text, not an HTTP date string.
        String date = "" + now;
        //获取request
        b0 request = chain.request();
        //获取request的创建者builder
        b0.a_2 builder = request.h();

        builder.a("os", "android");
        builder.a("appVersion", commonParams.getAppId());
        builder.a("Date", date);

        return chain.proceed(builder.b());
    }
}
