package app.core.web.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.valrivel.lib_base.config.FileCacheConfig;

import java.io.File;

import app.common.web.event.PageEventListener;

/**
 * Chrome client of the native web screens: progress and title go to the screen's listener; a
 * page's file input opens the system picker (request 1) or the camera (request 2), whose result the
 * screen hands back.
 */
public class BaseChromeClient extends WebChromeClient {
    public Context context;
    public PageEventListener listener;
    public ValueCallback<Uri[]> filePathCallback;
    public Uri cameraUri;

    public BaseChromeClient(Context context) {
        this.context = context;
    }

    public void setPageEventListener(PageEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (listener != null) {
            listener.onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (listener != null) {
            listener.onReceivedTitle(title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        if (!(context instanceof Activity)) {
            return false;
        }
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        if (params.isCaptureEnabled()) {
            // The camera app writes the photo to this file of the image cache, shared through
            // the manifest's FileProvider; the page gets its uri.
            File photo = new File(FileCacheConfig.getImageCachePath(context), "IMG_" + System.currentTimeMillis() + ".jpg");
            photo.getParentFile().mkdirs();
            cameraUri = FileProvider.getUriForFile(context, context.getPackageName() + ".luckProvider", photo);
            ((Activity) context).startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri), 2);
        } else {
            ((Activity) context).startActivityForResult(params.createIntent(), 1);
        }
        return true;
    }

    public void onFileChooserResult(Intent data, int resultCode) {
        deliver(FileChooserParams.parseResult(resultCode, data));
    }

    public void onCameraResult(Intent data, int resultCode) {
        Uri uri = resultCode == Activity.RESULT_OK ? cameraUri : null;
        deliver(uri == null ? null : new Uri[]{uri});
    }

    private void deliver(Uri[] uris) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(uris);
            filePathCallback = null;
        }
    }
}
