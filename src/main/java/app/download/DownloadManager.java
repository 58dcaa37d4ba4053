/*
 * Keeps a map from URL to DownloadInfo and drives each download through start, pause, resume and
 * cancel. For a new URL, startDownload builds a Retrofit service whose OkHttp interceptor feeds
 * progress to a ProgressReporter. It then requests the file with a Range header starting at the
 * stored offset and streams the body into the target file on an io thread. Pause and cancel both
 * dispose the subscription: pause keeps the entry and its offset so resume can append, while
 * cancel drops the entry and can delete the file. The tasks map is a plain HashMap used from the
 * calling thread and from onComplete on the main thread.
 */
package app.download;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.valrivel.common.network.download2.DownState;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class DownloadManager {

    public static final String TAG = "DownloadManager";
    public static final int MAX_PROGRESS = 99;

    public static final int TIMEOUT_SECONDS = 40;
    /**
     * Created lazily by getInstance with double-checked locking; volatile lets other threads see
     * the fully built object.
     */
    public static volatile DownloadManager instance = null;
    /**
     * Sent as the Cookie header on each range request started after it is set; empty until
     * setCookie is called.
     */
    public String cookie = "";

    /**
     * Keyed by the exact URL string. An entry lives from startDownload until onComplete or cancel
     * removes it; paused and errored tasks stay in the map.
     */
    public HashMap<String, DownloadInfo> tasks = new HashMap<>();

    public static final String BASE_URL = "https://www.download-host.example";

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 取消下载
     *
     * @param url
     * @param isDelFile 是否删除文件
     */
    public void cancel(final String url, boolean isDelFile) {
        // A null, empty or unknown URL does nothing.
        if (TextUtils.isEmpty(url)) return;
        if (tasks.containsKey(url)) {
            DownloadInfo info = tasks.get(url);
            Disposable disposable = null;
            if (info != null) {
                disposable = info.getDisposable();
            }
            // Only a live subscription is disposed, and only then is onCancel posted one second
            // later; a task whose stream has already ended is removed without a callback.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
                final DownloadListener listener = info.getListener();
                // The Handler binds to the calling thread's Looper, so cancel must run on a thread
                // that has one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCancel();
                    }
                }, 1000);
            }
            // With the entry gone, a later start for this URL builds a fresh service and downloads
            // from byte 0.
            tasks.remove(url);

            if (isDelFile && info != null) {
                // Joins the directory and file name the same way FileUtils.writeFile does, so it
                // deletes the file that was written.
                FileUtils.deleteFile(info.getSavePath() + File.separator + info.getFileName());
            }
        }
    }

    /**
     * 继续下载
     *
     * @param url
     */
    public void resume(String url) {
        if (TextUtils.isEmpty(url)) return;
        if (tasks.containsKey(url)) {
            DownloadInfo info = tasks.get(url);
            // Only a PAUSE task restarts; startDownload then requests from its readLength and
            // appends to the file.
            if (info != null && info.getState() == DownState.PAUSE) {
                startDownload(url, info.getSavePath(), info.getFileName(), info.getListener());
            }
        }
    }

    public void resumeWithView(String url, TextView tv, DownloadListener listener) {
        if (TextUtils.isEmpty(url)) return;
        if (tasks.containsKey(url)) {
            DownloadInfo info = tasks.get(url);
            if (info != null && info.getState() == DownState.PAUSE) {
                // The given listener receives onStart and the error callbacks for this request,
                // but progress and onSuccess still go to the listener the task was created with,
                // because the ProgressReporter is fixed inside the reused service.
                startDownload(url, info.getSavePath(), info.getFileName(), listener);
            }
        }
    }

    public void resumeWithListener(String url, DownloadListener listener) {
        if (TextUtils.isEmpty(url)) return;
        if (tasks.containsKey(url)) {
            DownloadInfo info = tasks.get(url);
            if (info != null && info.getState() == DownState.PAUSE) {
                // Same split as resumeWithView: the new listener gets start and error events,
                // while progress goes to the original listener.
                startDownload(url, info.getSavePath(), info.getFileName(), listener);
            }
        }
    }

    /**
     * 暂停下载
     * 先暂停，过一秒再回调接口
     *
     * @param url
     */
    public void pause(String url) {
        if (TextUtils.isEmpty(url)) return;
        if (tasks.containsKey(url)) {
            DownloadInfo info = tasks.get(url);
            Disposable disposable = null;
            if (info != null) {
                disposable = info.getDisposable();
            }
            if (disposable != null && !disposable.isDisposed()) {
                // Disposing stops the pipeline, and the PAUSE state makes startDownload take the
                // append path from readLength.
                disposable.dispose();

                info.setState(DownState.PAUSE);
                final DownloadListener listener = info.getListener();
                // onPause is posted one second later on the calling thread's Looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPause();
                    }
                }, 1000);
            }
        }
    }

    public void pauseAll() {
        if (tasks != null) {
            // Iterating the live map is acceptable here because pause changes entries but never
            // removes them.
            for (Map.Entry<String, DownloadInfo> entry : tasks.entrySet()) {
                pause(entry.getKey());
            }
        }
    }

    public void cancelAll(boolean isDelFile) {
        if (tasks != null) {
            // 遍历副本，cancel 会从 tasks 中移除条目
            for (String url : new ArrayList<>(tasks.keySet())) {
                cancel(url, isDelFile);
            }
        }
    }

    /**
     * 开始下载
     *
     * @param activity
     * @param newUrl   下载地址
     * @param filePath 保存地址
     */
    public boolean start(Activity activity, String newUrl, String filePath, String fileName,
                         DownloadListener listener) {
        // Always returns true; startDownload itself returns without effect if the URL is already
        // DOWNLOADING.
        startDownload(newUrl, filePath, fileName, listener);
        return true;
    }

    /**
     * 获取下载状态
     *
     * @param url
     */
    public DownState getState(String url) {
        // Returns DEFAULT for an empty or unknown URL, which includes a finished task after
        // onComplete has removed it.
        if (TextUtils.isEmpty(url)) return DownState.DEFAULT;
        if (tasks.containsKey(url)) {
            DownloadInfo info = tasks.get(url);
            if (info != null) {
                return info.getState();
            }
        }
        return DownState.DEFAULT;
    }

    /**
     * 设置Cookie
     *
     * @param cookie
     */
    public DownloadManager setCookie(String cookie) {
        this.cookie = cookie;
        // Returns the singleton so calls can be chained, for example
        // getInstance().setCookie(c).startDownload(...).
        return instance;
    }

    /**
     * 开始下载，带断点下载
     *
     * @param url      下载地址
     * @param savePath 保存路径
     * @param fileName 文件名
     * @param listener 监听器
     */
    public void startDownload(final String url, final String savePath, final String fileName,
                              final DownloadListener listener) {
        DownloadInfo info = tasks.get(url);
        DownloadService service;

        // Range start. It stays 0 unless the task is paused, which gives the header "bytes=0-" for
        // a new or retried download.
        long currentRange = 0;
        // Passed to writeFile as its overwrite flag: true truncates the file, false appends to it.
        // Only the paused path sets it to false.
        boolean breakDownload = true;

        if (info != null) { //已经下载过了
            // A running task is left as it is, so repeated start calls never open a second
            // request.
            if (info.getState() == DownState.DOWNLOADING)
                return;
            if (info.getState() == DownState.PAUSE) {
                currentRange = info.getReadLength();
                service = info.getService();
                breakDownload = false;
            } else {
                // Any other stored state, such as ERROR, reuses the service but restarts from byte
                // 0 and overwrites the file; for example, an error at 5000 bytes retries with
                // "bytes=0-".
                service = info.getService();
            }
        } else { // 从未下载过
            info = new DownloadInfo();
            info.setUrl(url);
            info.setSavePath(savePath);
            info.setFileName(fileName);
            info.setListener(listener);

            // The reporter is bound to this info and to the first listener for the whole life of
            // the task.
            ProgressReporter reporter = new ProgressReporter(info, listener);
            DownloadInterceptor interceptor = new DownloadInterceptor(reporter);
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .retryOnConnectionFailure(true)
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();

            ExecutorService executorService = Executors.newFixedThreadPool(1);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .callbackExecutor(executorService)
                    .build();

            service = retrofit.create(DownloadService.class);
            info.setService(service);
        }

        final DownloadInfo currentInfo = info;
        final boolean overwrite = breakDownload;
        // Example: a task paused at readLength 3000 sends "bytes=3000-", and writeFile appends the
        // rest to the existing file.
        service.downloadRange("bytes=" + currentRange + "-", cookie, url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<ResponseBody, InputStream>() {
                    @Override
                    public InputStream apply(ResponseBody responseBody) throws Exception {
                        return responseBody.byteStream();
                    }
                })
                .doOnNext(new Consumer<InputStream>() {
                    @Override
                    public void accept(InputStream stream) {
                        try {
                            boolean isOk = FileUtils.writeFile(savePath, fileName, stream, overwrite);
                            // The disposed check keeps a pause or cancel that breaks the stream
                            // mid-write from being reported as an error.
                            if (!isOk && listener != null && !currentInfo.getDisposable().isDisposed()) {
                                listener.onError("");
                                currentInfo.setState(DownState.ERROR);
                            }
                        } catch (Exception e) {
                            if (listener != null && !currentInfo.getDisposable().isDisposed()) {
                                listener.onError(e.getMessage());
                                currentInfo.setState(DownState.ERROR);
                            }
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InputStream>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (listener != null) listener.onStart();
                        // onSubscribe runs before any item arrives, so the disposable is always
                        // stored before doOnNext reads it.
                        currentInfo.setDisposable(d);
                    }

                    @Override
                    public void onNext(InputStream inputStream) {
                        //ignore
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (listener != null) {
                            listener.onError(throwable.getMessage());
                        }
                        currentInfo.setState(DownState.ERROR);
                    }

                    @Override
                    public void onComplete() {
                        // Removing the entry means getState then returns DEFAULT and a new start
                        // downloads from 0.
                        tasks.remove(currentInfo.getUrl());
                    }
                });
        // subscribe returns before the request runs on the io thread, so the state and map entry
        // are in place before any callback can change them.
        info.setState(DownState.DOWNLOADING);
        tasks.put(url, info);
    }

}
