package app.network.interceptor;

import java.io.IOException;

import app.network.AppInfo2;
import app.util3.AppChannel;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonParamsInterceptor implements Interceptor {
    public AppInfo2 commonParams;

    /**
     * The app's details for the network layer; the appVersion header is the installed version
     * name (AppChannel), which commonParams does not carry.
     */
    public CommonParamsInterceptor(AppInfo2 commonParams) {
        this.commonParams = commonParams;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        final long now = System.currentTimeMillis();

        // Epoch milliseconds as plain decimal text, not an HTTP date string.
        String date = "" + now;
        //获取request
        Request request = chain.request();
        //获取request的创建者builder
        Request.Builder builder = request.newBuilder();

        builder.addHeader("os", "android");
        builder.addHeader("appVersion", AppChannel.getVersionName());
        builder.addHeader("Date", date);

        return chain.proceed(builder.build());
    }
}
