/*
 * Turns stored temperature records into a JSON array and posts it asynchronously with OkHttp to
 * the server address kept in preferences, reporting the outcome through UploadCallback.
 * uploadTemData checks the address and the token before building anything. A missing value
 * therefore fails synchronously on the caller's thread, while network results arrive later on an
 * OkHttp worker thread. The nested TrustAllManager and AllowAllHostnameVerifier forward each check
 * to the platform defaults, and createTrustAllSocketFactory wraps that manager in a TLS context.
 * uploadTemData builds its own client without them.
 */
package app.bluetooth2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valrivel.lib_bt.TemDataUploadService;
import com.valrivel.lib_bt.bean.Tempreture;
import com.valrivel.lib_bt.db.bean.TemData;

import app.util3.AppConfig2;
import app.util3.PrefsUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TemDataUploader {

    /**
     * list and callback must be non-null, because list.size() and callback.onError are called
     * without checks. An empty list still posts, sending the JSON text [].
     */
    public static void uploadTemData(final List<TemData> list, final UploadCallback callback) {
        String url = PrefsUtils.getInstance().getString("upload_server");
        // Both values come from preferences. userId is written into every record as the creator,
        // separate from each record's own user id.
        final String userId = PrefsUtils.getInstance().getString("userid");
        if (TextUtils.isEmpty(url)) {
            callback.onError("上传地址为空");
            return;
        }
        // The authorization header value is the static sourceTag field of TemDataUploadService. If
        // it is null or empty, the upload stops here with an error, before any client is built.
        String accessToken = TemDataUploadService.sourceTag;
        if (TextUtils.isEmpty(accessToken)) {
            AppConfig2.log("dev-->:upload", "accessToken为空");
            callback.onError("accessToken为空");
            return;
        }

        // A new client is built for each call, with 20-second connect, read and write timeouts, so
        // a stalled phase ends the call through onFailure.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();

        // Each TemData is copied field by field into a Tempreture in list order. For example,
        // three stored records produce a three-element JSON array in the same order.
        List<Tempreture> temperetures = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            TemData data = list.get(i);
            Tempreture tempreture = new Tempreture();
            tempreture.setCreateUser(userId);
            tempreture.setMeasureTime(data.getTimeLong());
            tempreture.setUsername(data.getUserId());
            tempreture.setTemperature(data.getTem());
            tempreture.setUsertype(data.getUsertype());
            temperetures.add(tempreture);
        }

        Gson gson = new Gson();
        String json = gson.toJson(temperetures);
        AppConfig2.log("dev-->:upload", "json:" + json);


        // The body is the JSON text, sent as UTF-8 with content type application/json.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        final Request request = new Request.Builder()
                .url(url)
                .addHeader("authorization", accessToken)
                .post(requestBody)
                .build();
        // enqueue returns at once. Both callbacks below run on an OkHttp worker thread, so an
        // UploadCallback that updates UI must switch threads itself.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                AppConfig2.log("dev-->:upload", "onFailure:" + e.toString());

                // Network errors and timeouts land here, with e.toString() passed on as the
                // message.
                callback.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                AppConfig2.log("dev-->:upload", "onResponse:" + response.toString());
                // The body is never read, so the response is closed at once to release the
                // connection. isSuccessful only needs the status code, which stays available after
                // closing. For example, 201 calls onSuccess, while 401 reports "HTTP 401".
                response.close();

                // A refused upload keeps its records for the next try.
                if (response.isSuccessful()) {
                    callback.onSuccess();
                } else {
                    callback.onError("HTTP " + response.code());
                }
            }
        });
    }

    /**
     * Implemented by callers. One of its methods reports each attempt: synchronously for a missing
     * address or token, otherwise later from the network callback.
     */
    public interface UploadCallback {
        void onError(String msg);

        void onSuccess();
    }

    /**
     * Returns a socket factory whose certificate checks go through TrustAllManager to the
     * platform's default X509 trust manager. It returns null if the TLS context cannot be created
     * or initialised, or if no default manager exists, since the IllegalStateException is caught
     * too. Callers must handle null.
     */
    public static SSLSocketFactory createTrustAllSocketFactory() {
        try {
            // 创建一个按系统默认信任库校验证书链的证书信任管理器。
            final TrustManager[] trustAllCerts = new TrustManager[]{new TrustAllManager()};
            // Install the trust manager
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustAllCerts, new java.security.SecureRandom());
            // Create an ssl socket factory with the trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            return sslSocketFactory;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 按系统默认信任库校验客户端和服务端证书的信任管理器。
     */
    public static class TrustAllManager implements X509TrustManager {

        /**
         * Resolved once per instance at construction. Construction throws IllegalStateException if
         * no default manager is found.
         */
        private final X509TrustManager delegate = defaultTrustManager();

        /**
         * Initialising the factory with a null KeyStore makes it use the system default trust
         * store. The first X509TrustManager among the returned managers is used.
         */
        private static X509TrustManager defaultTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (GeneralSecurityException e) {
                // Checked errors are wrapped as unchecked so this can run from the field
                // initialiser above.
                throw new IllegalStateException(e);
            }
            throw new IllegalStateException("No default X509TrustManager");
        }

        @Override
        public void checkClientTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
            // 验证客户端
            delegate.checkClientTrusted(arg0, arg1);
        }

        /**
         * The delegate throws CertificateException when the chain is not trusted; returning
         * normally means the chain is accepted.
         */
        @Override
        public void checkServerTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
            // 验证服务端
            delegate.checkServerTrusted(arg0, arg1);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Lists the issuers the default trust store accepts.
            return delegate.getAcceptedIssuers();
        }
    }

    /**
     * Hostname checks are forwarded to HttpsURLConnection's default verifier. It is looked up on
     * each call, so a later change to that default is picked up.
     */
    public static class AllowAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    }
}
