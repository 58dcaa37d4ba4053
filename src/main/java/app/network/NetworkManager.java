/*
 * Builds and holds the process-wide OkHttp client and Retrofit. init stores the app info, then a
 * ClientBuilder creates the OkHttp client, wraps it in Retrofit for a base URL, and attach copies
 * the client, its builder and the Retrofit into the statics. createService builds API interfaces
 * from that static Retrofit, so init must run first or it throws NullPointerException.
 * registerDomain and hasDomain work on RetrofitUrlManager's domain table, which the client it
 * configured uses to pick hosts.
 */
package app.network;

import android.content.Context;

import app.network.interceptor.ErrorReportInterceptor;
import app.network.interceptor.trace.TraceInterceptor;
import d.g0.b.a.util.SslUtils;
import com.valrivel.common.network.interceptor.logging.Level;

import java.io.File;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkManager {

    /**
     * Null until init runs; initClient then treats debug as false.
     */
    public static AppInfo2 appInfo;
    public static OkHttpClient.Builder okBuilder;
    public static OkHttpClient okHttpClient;
    public static Retrofit retrofit;
    public volatile static NetworkManager instance;

    /**
     * Tags handed to the trace interceptor for request and response log lines.
     */
    public final static String REQUEST_LOG_TAG = "uxin-Request";
    public final static String RESPONSE_LOG_TAG = "uxin-Response";

    public static AppInfo2 getAppInfo() {
        return appInfo;
    }

    public static void configure(NetworkManager instance, ClientBuilder builder) {
        instance.setup(builder);
    }

    /**
     * All four values are checked before any is assigned, so a builder missing its client or
     * Retrofit throws and leaves the earlier statics in place.
     */
    private void setup(ClientBuilder builder) {
        requireNonNull(builder);
        requireNonNull(ClientBuilder.getOkBuilder(builder));
        requireNonNull(ClientBuilder.getOkHttpClient(builder));
        requireNonNull(ClientBuilder.getRetrofit(builder));
        NetworkManager.okBuilder = ClientBuilder.getOkBuilder(builder);
        NetworkManager.okHttpClient = ClientBuilder.getOkHttpClient(builder);
        NetworkManager.retrofit = ClientBuilder.getRetrofit(builder);
    }

    /**
     * Throws a NullPointerException without a message for null and returns the argument otherwise,
     * so checks can sit inline in chains.
     */
    @io.reactivex.annotations.NonNull
    public static <T> T requireNonNull(T object) {
        if (object == null) throw new NullPointerException();
        return object;
    }

    /**
     * NetworkManager has no instance fields; the instance only serves as the receiver for setup,
     * which writes shared statics.
     */
    public static NetworkManager getInstance() {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                instance = new NetworkManager();
            }
        }
        return instance;
    }

    public static <T> T createService(Class<T> clazz) {
        requireNonNull(clazz);
        requireNonNull(retrofit);
        return retrofit.create(clazz);
    }

    public static boolean hasDomain(String name) {
        return RetrofitUrlManager.getInstance().haveDomain(name);
    }

    /**
     * appInfo is stored before building, because initClient reads its debug flag to decide whether
     * to log. baseUrl is the app's server, used by requests whose Domain-Name is not registered.
     */
    public static void init(Context context, AppInfo2 appInfo, String baseUrl) {
        NetworkManager.appInfo = appInfo;
        // The builder is dropped after attach; only its client, OkHttp builder and Retrofit
        // remain, in the statics.
        new ClientBuilder(context)
                .initClient()
                .withBaseUrl(baseUrl)
                .attach();
    }

    /**
     * Registered names take effect for later requests through the RetrofitUrlManager interceptor
     * added in initClient.
     */
    public static void registerDomain(String name, String url) {
        RetrofitUrlManager.getInstance().putDomain(name, url);
    }

    public boolean isDebugMode() {
        return appInfo != null ? appInfo.isDebug() : false;
    }

    public static class ClientBuilder {

        /**
         * volatile because initClient reads it outside the lock; it is set last, after
         * okHttpClient is built, so a non-null value means the client is ready.
         */
        public volatile OkHttpClient.Builder okBuilder;
        public OkHttpClient okHttpClient;
        public Cache cache;
        public Context context;
        public Retrofit retrofit;

        public ClientBuilder(Context context) {
            this.context = context;
        }

        public static OkHttpClient.Builder getOkBuilder(ClientBuilder builder) {
            return builder.okBuilder;
        }

        public static OkHttpClient getOkHttpClient(ClientBuilder builder) {
            return builder.okHttpClient;
        }

        public static Retrofit getRetrofit(ClientBuilder builder) {
            return builder.retrofit;
        }

        /**
         * Builds at most once per ClientBuilder; the lock is on the class, so separate builders
         * also build one at a time.
         */
        public ClientBuilder initClient() {
            if (okBuilder == null) {
                synchronized (ClientBuilder.class) {
                    if (okBuilder == null) {
                        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
                        OkHttpClient.Builder client = RetrofitUrlManager.getInstance().with(builder);
                        boolean debug = false;
                        if (NetworkManager.getAppInfo() != null) {
                            debug = NetworkManager.getAppInfo().isDebug();
                        }
                        // Without a context no cache is set. The cache holds 10 * 1024 * 1024 =
                        // 10485760 bytes; if creating it throws, cache stays null and
                        // client.cache(null) leaves the client uncached.
                        if (context != null) {
                            try {
                                cache = new Cache(new File(context.getCacheDir(), "VHttpCache"), 10 * 1024 * 1024);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            client.cache(cache);
                        }
                        SslUtils.SslConfig defaultConfig = SslUtils.defaultConfig();
                        // ErrorReportInterceptor is an application interceptor and runs once per
                        // call, while the trace logger is a network interceptor and sees each
                        // network request, including redirects; logging is on only when
                        // AppInfo2.isDebug is true.
                        okHttpClient = client.addInterceptor(new ErrorReportInterceptor())
                                .sslSocketFactory(defaultConfig.socketFactory, defaultConfig.trustManager)
                                .connectTimeout(30, TimeUnit.SECONDS)
                                .readTimeout(30, TimeUnit.SECONDS)
                                .writeTimeout(30, TimeUnit.SECONDS)
                                .addNetworkInterceptor(new TraceInterceptor.Builder()
                                        .loggable(debug)
                                        .setLevel(Level.BASIC)
                                        .logPriority(4)
                                        .request(REQUEST_LOG_TAG)
                                        .response(RESPONSE_LOG_TAG)
                                        .build())
                                .build();
                        okBuilder = client;
                    }
                }
            }
            return this;
        }

        public void attach() {
            configure(NetworkManager.getInstance(), this);
        }

        /**
         * Reads okHttpClient at call time, so it must follow initClient, since Retrofit's builder
         * rejects a null client; each call replaces this builder's Retrofit.
         */
        public ClientBuilder withBaseUrl(String url) {
            requireNonNull(url);
            retrofit = new Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(url)
                    .client(okHttpClient)
                    .build();
            return this;
        }

        /**
         * Throws NullPointerException if withBaseUrl has not run.
         */
        public Retrofit buildRetrofit() {
            requireNonNull(retrofit);
            return retrofit;
        }
    }
}
