/*
 * Fits NativeWebView to the WebAdapter contract by forwarding each call to the wrapped view. In
 * reloadOrGoBack, UrlUtils.shouldGoBack decides from the current URL whether to step back in
 * history or reload; ErrorViewHolder calls it when the user taps the error view. openCommonWeb
 * goes through the WebNavigator singleton instead of the view.
 */
package d.f0.k.webview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.valrivel.lib_web.view.NativeWebView;

import app.common.web.util.UrlUtils;
import app.feature.web.core.WebAdapter;
import d.f0.k.nav.WebNavigator;

import java.util.Map;

public class NativeWebViewAdapter extends WebAdapter {
    public NativeWebView webView;

    public NativeWebViewAdapter(NativeWebView webView) {
        this.webView = webView;
    }


    @Override
    public View getRootView() {
        return webView.getRootView();
    }

    @Override
    public void setVideoScreenMode(int mode) {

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
        // The extra headers are sent with this request only, alongside the URL.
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
        // The decision uses the URL showing right now, so a failed page can send the user back
        // instead of reloading the same address.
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
        webView.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
