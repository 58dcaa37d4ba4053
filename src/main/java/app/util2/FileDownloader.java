package app.util2;

import android.content.Context;

import app.common.web.util.UrlUtils;
import app.util.UserInfoHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads one file (with the user's token as cookie, on the app's own hosts) to a target path,
 * off the main thread; the callback runs on the download thread.
 */
public class FileDownloader {
    private static final OkHttpClient client = new OkHttpClient();

    public static void download(Context context, String url, File target, Callback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).header("Cookie", "ut=" + (UrlUtils.isAppHost(url) ? UserInfoHelper.getAccessToken() : "")).build();
        } catch (IllegalArgumentException e) {
            callback.onError(0, e);
            return;
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(0, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        callback.onError(r.code(), new IOException("HTTP " + r.code()));
                        return;
                    }
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    }
                    callback.onSuccess();
                } catch (IOException e) {
                    callback.onError(0, e);
                }
            }
        });
    }

    public interface Callback {
        void onSuccess();

        void onError(int code, Exception e);
    }
}
