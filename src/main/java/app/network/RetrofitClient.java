/*
 * Downloads files with its own OkHttp client (CachedBodyInterceptor, 20 second connect timeout)
 * and Retrofit, separate from NetworkManager's. downloadFile streams an absolute URL, hands the
 * raw body to the callback on an io thread, then lets DownloadObserver report on the main thread.
 */
package app.network;

import app.network.download.DownloadCallback;
import app.network.download.DownloadObserver;
import app.network.interceptor.CachedBodyInterceptor;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * desc: 负责才从服务器进行文件下载,这里我们用Rxjava的方式去下载
 */
public class RetrofitClient {

    public static RetrofitClient instance;
    /**
     * Static but rebuilt by each constructor call, so creating another RetrofitClient replaces the
     * Retrofit every instance uses.
     */
    public static Retrofit retrofit;

    public RetrofitClient() {
        initRetrofit();
    }

    private void initRetrofit() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new CachedBodyInterceptor())
                .connectTimeout(20, TimeUnit.SECONDS)
                .build();

        // No converter factory is added, so service methods are limited to types Retrofit handles
        // without one, such as ResponseBody.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://www.learning-platform.example")
                .build();
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public void downloadFile(String urlPath, final DownloadCallback callback) {

        //这里进行请求的发起
        StreamingService service = retrofit.create(StreamingService.class);
        // @Url makes urlPath override the base URL, and @Streaming leaves the body unbuffered, so
        // it is read from the network as the callback consumes it.
        Observable<ResponseBody> responseBodyz = service.fetchStream(urlPath);
        responseBodyz.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        //在子线程进行了读取操作
                        callback.onResponse(responseBody);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownloadObserver(callback));
    }

    public interface StreamingService {
        @Streaming
        @GET
        Observable<ResponseBody> fetchStream(@Url String url);
    }
}
