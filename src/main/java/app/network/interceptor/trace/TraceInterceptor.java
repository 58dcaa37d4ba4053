package app.network.interceptor.trace;

import com.valrivel.common.network.interceptor.logging.Level;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and its response through HttpLog: nothing when not loggable or at NONE; the
 * request and status lines at BASIC; with their headers at HEADERS; and the response body too at
 * BODY. Requests and responses are logged under their own tags at the given priority.
 */
public class TraceInterceptor implements Interceptor {
    public final Builder builder;

    public TraceInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!builder.loggable || builder.level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean headers = builder.level != Level.BASIC;
        HttpLog.log(builder.priority, builder.requestTag, "--> " + request.method() + " " + request.url()
                + (headers ? "\n" + request.headers() : ""));
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        String text = "<-- " + response.code() + " " + response.message() + " " + request.url() + " (" + ms + "ms)";
        if (headers) {
            text += "\n" + response.headers();
        }
        if (builder.level == Level.BODY && response.body() != null) {
            text += "\n" + response.peekBody(1024 * 1024).string();
        }
        HttpLog.log(builder.priority, builder.responseTag, text);
        return response;
    }

    public static class Builder {
        public boolean loggable;
        public Level level = Level.BASIC;
        public int priority = android.util.Log.INFO;
        public String requestTag = "Request";
        public String responseTag = "Response";

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder logPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public TraceInterceptor build() {
            return new TraceInterceptor(this);
        }
    }
}
