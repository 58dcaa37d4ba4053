package app.common.web.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.valrivel.lib_base.config.FileCacheConfig;

import java.io.File;

import app.common.web.event.PageEventListener;
import app.web.video.FullscreenVideoCallback;

/**
 * Chrome client of the X5 web screens: progress and title go to the screen's listener; a page's
 * file input opens the system picker (request 1) or the camera (request 2), whose result the screen
 * hands back; a page's full-screen video covers the window until it ends or back is pressed.
 */
public class BaseChromeClient extends WebChromeClient implements FullscreenVideoCallback {
    public static final int REQUEST_FILE = 1;
    public static final int REQUEST_CAMERA = 2;
    public Context context;
    public PageEventListener listener;
    public ValueCallback<Uri[]> filePathCallback;
    public Uri cameraUri;
    public View customView;
    public IX5WebChromeClient.CustomViewCallback customViewCallback;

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
            ((Activity) context).startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri), REQUEST_CAMERA);
        } else {
            ((Activity) context).startActivityForResult(params.createIntent(), REQUEST_FILE);
        }
        return true;
    }

    public void onFileChooserResult(Intent data, int resultCode) {
        deliver(FileChooserParams.parseResult(resultCode, data));
    }

    public void onFileChooserResultCompat(Intent data, int resultCode) {
        Uri uri = resultCode == Activity.RESULT_OK ? cameraUri : null;
        deliver(uri == null ? null : new Uri[]{uri});
    }

    private void deliver(Uri[] uris) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(uris);
            filePathCallback = null;
        }
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        if (customView != null || !(context instanceof Activity)) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        ((ViewGroup) ((Activity) context).getWindow().getDecorView()).addView(view,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        ((ViewGroup) customView.getParent()).removeView(customView);
        customView = null;
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }

    @Override
    public boolean isVideoFullscreen() {
        return customView != null;
    }

    public void exitFullscreen() {
        onHideCustomView();
    }

    public void release() {
        exitFullscreen();
        deliver(null);
        listener = null;
    }
}
