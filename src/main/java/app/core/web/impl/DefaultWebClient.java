package app.core.web.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valrivel.lib_web.view.NativeWebView;

import app.common.web.event.PageEventListener;
import app.web.intercept.InterceptorManager;
import app.web.intercept.ResponseConverter;
import app.web.scheme.ExternalSchemeUtils;
import lib.web.bridge.message.BridgeMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLDecoder;

/**
 * Web client of the native web screens: the page bridge's vcomjs:// URLs, links the screen takes
 * over, links to phone, mail, map or other apps (confirmed and handed to the system), page start,
 * end and errors to the screen's listener, and the page's own cache when asked for.
 */
public class DefaultWebClient extends WebViewClient {
    public NativeWebView webView;
    public Activity activity;
    public PageEventListener listener;
    public boolean selfCache;

    public DefaultWebClient(NativeWebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    /** True when the screen handles the link itself. */
    public boolean shouldInterceptUrl(String url) {
        return false;
    }

    public void setSelfCache(boolean selfCache) {
        this.selfCache = selfCache;
    }

    public void setPageEventListener(PageEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            // the raw URL is used
        }
        if (url.startsWith("vcomjs://return/")) {
            webView.handleResponse(url);
            return true;
        }
        if (url.startsWith("vcomjs://")) {
            webView.fetchQueue();
            return true;
        }
        Uri uri = Uri.parse(url);
        if (shouldInterceptUrl(url) || (listener != null && listener.shouldOverrideUri(uri))) {
            return true;
        }
        if (url.startsWith("http") || url.startsWith("file:") || url.startsWith("about:")) {
            return false;
        }
        return ExternalSchemeUtils.openIfSpecialScheme(activity, uri) || ExternalSchemeUtils.launchIntentUri(activity, uri);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (selfCache) {
            File cached = InterceptorManager.getInstance().interceptUrl(url);
            if (cached != null) {
                try {
                    return new WebResourceResponse(ResponseConverter.mimeType(cached), "UTF-8", new FileInputStream(cached));
                } catch (IOException e) {
                    return null;
                }
            }
        }
        return super.shouldInterceptRequest(view, url);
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
        if (webView.getStartupMessage() != null) {
            for (BridgeMessage message : webView.getStartupMessage()) {
                webView.dispatchMessageToJs(message);
            }
            webView.setStartupMessage(null);
        }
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
