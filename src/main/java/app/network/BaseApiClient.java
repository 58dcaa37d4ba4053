/*
 * Base for API clients: each instance builds its own Retrofit for a fixed base URL, and both
 * subscribe helpers run requests on io, deliver on the main thread and apply one shared
 * transformer.
 */
package app.network;

import app.network.interceptor.CommonParamsInterceptor;
import app.network.interceptor.ErrorReportInterceptor;
import d.g0.b.a.error.ResponseObserver;
import app.network.rx.ErrorToResultMapper;
import app.network.rx.IdentityResponseMapper;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * desc : 被定义为HttpClient, 用来发起每个模块的http服务
 */
public abstract class BaseApiClient {

    public static CommonParamsInterceptor configStore;
    public static ErrorReportInterceptor sessionStore;
    public static AppInfo2 appConfig;

    /**
     * Replaces all three statics on every call, so a later call discards the interceptors made
     * earlier.
     */
    public static void init(AppInfo2 cfg) {
        appConfig = cfg;
        configStore = new CommonParamsInterceptor(cfg);
        sessionStore = new ErrorReportInterceptor();
    }

    public Retrofit retrofit;

    /**
     * A new ClientBuilder has no client yet, so every BaseApiClient gets its own OkHttp client;
     * the null context means no disk cache, and logging follows NetworkManager's app info, not
     * appConfig.
     */
    public BaseApiClient() {
        retrofit = new NetworkManager.ClientBuilder(null).initClient()
                .withBaseUrl("https://www.learning-platform.example").buildRetrofit();
    }

    /**
     * observeOn comes before compose, so the mapping in schedulerTransformer runs on the main
     * thread.
     */
    public void subscribe2(Observable observable, ResponseObserver observer) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(schedulerTransformer)
                .subscribe(observer);

    }

    public void subscribeObserver(Observable observable, Observer observer) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(schedulerTransformer)
                .subscribe(observer);
    }

    /**
     * 进行状态转换器的设置
     */
    public static class SchedulerTransformer<T> implements ObservableTransformer {

        public SchedulerTransformer() {

        }

        @Override
        public ObservableSource apply(Observable upstream) {
            // Items pass through IdentityResponseMapper; an upstream error is replaced by the
            // source ErrorToResultMapper returns, so observers receive what that source emits
            // instead of the original error.
            return upstream.map(new IdentityResponseMapper())
                    .onErrorResumeNext(new ErrorToResultMapper());
        }
    }

    /**
     * The transformer has no fields, so one shared instance serves every client.
     */
    public static SchedulerTransformer schedulerTransformer = new SchedulerTransformer();

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public void setRetrofit(Retrofit retrofit) {
        this.retrofit = retrofit;
    }
}
