/*
 * Starts file downloads through DownloadManager and turns its listener events into
 * DownloadCallback calls, forwarding progress only on request. It also picks the download
 * directory, reports storage writability as a code, and pauses a download by URL.
 */
package app.web.media;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import app.common.web.util.UrlUtils;
import app.download.DownloadListener;
import app.download.DownloadManager;
import app.push.util.Logger2;
import app.util.UserInfoHelper;
import app.util3.FileUtils;

public class MediaDownloader {
    /**
     * 下载
     *
     * @param url:      下载地址
     * @param fileName: 文件名称
     * @param mode:     1 标识需要下载进度的从ＪＳ　０不要下载进度
     */
    public static void download(final Context context, String url, String fileName, final int mode, final DownloadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailure("缺少下载地址");
            }
            return;
        }

        // The context must be an Activity because of the cast. The cookie is ut= followed by the
        // access token for the app's own host, and ut= with nothing after it for any other host.
        DownloadManager.getInstance().setCookie("ut=" + (UrlUtils.isAppHost(url) ? UserInfoHelper.getAccessToken() : "")).start((Activity) context, url, getDownloadDir(context), fileName, new DownloadListener() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(String filePath) {
                if (callback != null) {
                    callback.onSuccess(filePath);
                }
            }

            @Override
            public void onError(String errrorMessage) {
                if (callback != null) {
                    callback.onFailure(errrorMessage);
                }
            }

            @Override
            public void onPause() {
                if (callback != null) {
                    callback.onPause();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onProgress(long currentLength, long totalLength) {
                // The log shows a whole percentage, so 512 of 2048 bytes gives 25. The callback
                // gets the raw byte counts, and only when mode is 1.
                Logger2.warn("onProgress", (int) ((double) currentLength / totalLength * 100) + "");
                if (callback != null && mode == 1) {
                    callback.onProgress(currentLength, totalLength);
                }
            }
        });
    }

    /**
     * 下载目录
     */
    public static String getDownloadDir(Context context) {
        String directory = null;
        // Uses the app-specific external Documents folder when external storage is mounted,
        // otherwise the internal files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            directory = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
        } else {
            directory = context.getFilesDir().getAbsolutePath();
        }
        return directory;
    }

    /**
     * 是否有可用的sdcard
     */
    public static int checkStorage(String path) {
        // Returns 0 when storage is mounted and the path is writable, -1 when it is mounted but
        // not writable, and -2 when external storage is not mounted.
        boolean available = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (available) {
            if (FileUtils.canWrite(path)) {
                return 0;
            } else {
                return -1;
            }
        }
        return -2;
    }

    /**
     * 取消
     */
    public static void cancel(String url) {
        // Cancel is done by pausing the download keyed by its URL.
        DownloadManager.getInstance().pause(url);
    }

    public interface DownloadCallback {
        void onStart();

        void onSuccess(String filePath);

        void onFailure(String msg);

        void onPause();

        void onProgress(long current, long total);
    }
}
