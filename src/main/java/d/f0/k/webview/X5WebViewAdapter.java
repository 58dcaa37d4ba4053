/*
 * Fits X5WebView to WebAdapter the same way the native adapter does, forwarding loading, script,
 * history and touch calls to the wrapped view. It differs only in setVideoScreenMode, which passes
 * video playback parameters through the view's extension object.
 */
package d.f0.k.webview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.valrivel.lib_web.view.X5WebView;

import app.common.web.util.UrlUtils;
import app.feature.web.core.WebAdapter;
import d.f0.k.nav.WebNavigator;

import java.util.Map;

public class X5WebViewAdapter extends WebAdapter {
    public X5WebView webView;

    public X5WebViewAdapter(X5WebView webView) {
        this.webView = webView;
    }


    @Override
    public View getRootView() {
        return webView.getRootView();
    }

    @Override
    public void setVideoScreenMode(int mode) {
        // Nothing is sent when getX5WebViewExtension returns null.
        if (webView.getX5WebViewExtension() != null) {
            // Mode 0 sends standardFullScreen false and mode 1 sends true. Both turn off
            // supportLiteWnd and set DefaultVideoScreen to 1, and any other mode sends nothing.
            if (mode == 0) {
                Bundle data = new Bundle();
                data.putBoolean("standardFullScreen", false);
                data.putBoolean("supportLiteWnd", false);
                data.putInt("DefaultVideoScreen", 1);
                // The parameters travel as a Bundle through invokeMiscMethod under the method name
                // "setVideoParams".
                webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            } else if (1 == mode) {
                Bundle data = new Bundle();
                data.putBoolean("standardFullScreen", true);
                data.putBoolean("supportLiteWnd", false);
                data.putInt("DefaultVideoScreen", 1);
                webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            }
        }
    }


    @Override
    public void addJavascriptInterface(Object JSI, String tokenName) {
        webView.addJavascriptInterface(JSI, tokenName);
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void loadUrlWithHeaders(String url, Map<String, String> extraHeaders) {
        webView.loadUrl(url, extraHeaders);
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public void openCommonWeb(Context context, Bundle bundle) {
        WebNavigator.getInstance().openCommonWeb(context, bundle);
    }

    @Override
    public void reloadOrGoBack() {
        // Same rule as the native adapter: shouldGoBack on the current URL chooses between history
        // back and reload.
        if (UrlUtils.shouldGoBack(webView.getUrl())) {
            webView.goBack();
        } else {
            webView.reload();
        }
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void execute(String url) {
        webView.execute(url);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Passing true stops parent views from taking over the touch gestures that the page is
        // handling.
        webView.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
