/*
 * Replaces each response body seen by the client with a ProgressResponseBody, so that reads from
 * the body report progress to one ProgressReporter.
 */
package app.download;

import java.io.IOException;

import io.reactivex.annotations.NonNull;

import okhttp3.Interceptor;
import okhttp3.Response;

public class DownloadInterceptor implements Interceptor {

    public ProgressReporter reporter;

    public DownloadInterceptor(ProgressReporter reporter) {
        this.reporter = reporter;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // The request passes through unchanged; only the body of the response is wrapped.
        Response response = chain.proceed(chain.request());
        return response.newBuilder().body(new ProgressResponseBody(response.body(), reporter)).build();
    }
}
