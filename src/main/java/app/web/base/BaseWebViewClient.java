package app.web.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valrivel.lib_web.view.X5WebView;

import app.common.web.event.PageEventListener;
import app.web.scheme.ExternalSchemeUtils;

/**
 * Web client of the X5 web screens: page start (progress 0), end and load errors go to the
 * screen's listener; links go to the screen first, and links to phone, mail, map or other apps are
 * confirmed and handed to the system.
 */
public class BaseWebViewClient extends WebViewClient {
    public Context context;
    public PageEventListener listener;

    public BaseWebViewClient(X5WebView webView, Context context) {
        this.context = context;
    }

    public void setPageEventListener(PageEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if (listener != null && listener.shouldOverrideUri(uri)) {
            return true;
        }
        if (url.startsWith("http") || url.startsWith("file:") || url.startsWith("about:")) {
            return false;
        }
        return ExternalSchemeUtils.openIfSpecialScheme(context, uri) || ExternalSchemeUtils.launchIntentUri(context, uri);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (listener != null) {
            listener.onProgressChanged(0);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.onPageFinished();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (listener != null && listener.isErrorViewEnabled()) {
            listener.onLoadError(errorCode);
        }
    }
}
