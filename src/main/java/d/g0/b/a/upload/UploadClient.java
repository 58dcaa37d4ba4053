/*
 * Sends file uploads through one shared Retrofit instance and reports progress and results to a
 * ProgressObserver. Each upload wraps file content in ProgressRequestBody, assembles the multipart
 * body with MultipartBodies, and posts it through UploadService to the given URL. Every method
 * except uploadFileObservable subscribes at once, running the request on the io scheduler and
 * delivering callbacks on the Android main thread.
 */
package d.g0.b.a.upload;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 描述：上传Client
 */
public class UploadClient {

    /**
     * Static and reassigned by every constructor call; getInstance makes sure that happens once.
     */
    public static Retrofit retrofit;

    public static UploadClient instance;


    public UploadClient() {
        initRetrofit();
    }

    private void initRetrofit() {
        // Connecting may take up to 30 seconds, while reads and writes each get 300 seconds before
        // timing out.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)
                .build();

        // Retrofit requires a base URL. Because UploadService takes the target through @Url, a
        // full URL replaces it and a relative one is resolved against it.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://www.service.example")
                .build();
    }

    private <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    public static synchronized UploadClient getInstance() {
        if (instance == null)
            instance = new UploadClient();

        return instance;
    }

    /**
     * 上传单个文件
     *
     * @param url      上传链接
     * @param file     文件
     * @param params   上传参数
     * @param observer 监听
     */
    public void uploadFile(String url, File file, Map<String, String> params, ProgressObserver<ResponseBody> observer) {
        // Subscribing the observer calls its onSubscribe, which registers the request in
        // RequestDisposables.
        ProgressRequestBody wrapper = new ProgressRequestBody(file, observer);
        UploadService api = createService(UploadService.class);
        api.upload(url, MultipartBodies.singleFileBody(file, params, wrapper))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 上传多个文件
     *
     * @param url      上传链接
     * @param files    文件列表
     * @param params   上传参数
     * @param observer 监听
     */
    public void uploadFiles(String url, List<File> files, Map<String, String> params, ProgressObserver<ResponseBody> observer) {
        UploadService api = createService(UploadService.class);
        // All files and fields go in one request, so a single onSuccess or onFailure follows,
        // while progress restarts with each file.
        api.upload(url, MultipartBodies.multiFileBody(files, params, observer))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 每个文件单独请求上传，合并后执行，结果不回调
     */
    public void uploadFilesMerged(String url, List<File> files, Map<String, String> params, ProgressObserver<ResponseBody> observer) {
        // One request per file, each with its own progress body that feeds the same observer, so
        // each file reports its own percentages to it.
        List<Observable<ResponseBody>> list = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            ProgressRequestBody wrapper = new ProgressRequestBody(files.get(i), observer);
            UploadService api = createService(UploadService.class);
            Observable<ResponseBody> single = api.upload(url, MultipartBodies.singleFileBody(files.get(i), params, wrapper));
            list.add(single);
        }
        Observable.merge(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取上传单个文件Observable
     * @param url 上传链接
     * @param file 文件
     * @param params 上传参数
     * @param observer 监听
     */
    public Observable uploadFileObservable(String url, File file, Map<String, String> params, ProgressObserver<ResponseBody> observer) {
        ProgressRequestBody wrapper = new ProgressRequestBody(file, observer);
        UploadService api = createService(UploadService.class);
        // The Observable is returned unsubscribed and without schedulers. No request is sent until
        // the caller subscribes, and the caller chooses the threads and handles the result.
        return api.upload(url, MultipartBodies.singleFileBody(file, params, wrapper));
    }
}
