/*
 * Fragment that hosts a ScrollWebView, loads a configured URL, and reports page progress to an
 * optional ViewController. onViewCreated runs four steps in a fixed order: merge fragment
 * arguments into webConfig, bind the web view and hand the content view to the listener, attach
 * the page callback to both clients, then load the start URL. The page callback is
 * externalCallback when one was set beforehand, otherwise defaultCallback. EventTracker is started
 * in the constructor, marked at view creation and at page load, and finished when a page finishes.
 * Both destroy hooks release the chrome client and destroy the web view.
 */
package com.valrivel.lib_web.view;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrivel.lib_web.R;
import com.valrivel.tools.lib_common.BaseVisibilityFragment;

import app.common.web.base.BaseChromeClient;
import app.common.web.event.PageEventListener;
import app.common.web.util.EventTracker;
import app.web.base.BaseWebViewClient;
import app.web.callback.ViewController;
import app.web.client.UrlInterceptWebViewClient;
import app.web.model.BrowserConfig;
import app.push.util.Logger2;
import app.web.util.WebFeatureFlags;

public class X5WebFragment extends BaseVisibilityFragment {
    public BrowserConfig webConfig = new BrowserConfig();
    public ScrollWebView webView;
    public BaseChromeClient webChromeClient;
    public BaseWebViewClient webViewClient;
    public PageEventListener externalCallback;
    public ViewController listener;

    /**
     * 默认的webview回调
     */
    public PageEventListener defaultCallback = new PageEventListener() {

        @Override
        public boolean isErrorViewEnabled() {
            return false;
        }

        @Override
        public boolean shouldOverrideUri(Uri uri) {
            return X5WebFragment.this.shouldOverrideUri(uri);
        }

        @Override
        public void onLoadError(int errorCode) {
            // Dismisses the loading view when a load fails.
            if (getListener() != null) {
                getListener().dismiss();
            }
        }

        @Override
        public void onReceivedTitle(String webTitle) {

        }

        @Override
        public void onProgressChanged(int pageStatus) {
            // This mark is recorded on every progress update, not only the first one.
            EventTracker.getInstance().mark("开始渲染页面");
            if (getListener() != null) {
                getListener().setState(pageStatus);
            }
        }

        @Override
        public void onPageFinished() {
            if (getListener() != null) {
                getListener().dismiss();
            }
            EventTracker.getInstance().finish();
        }
    };

    /**
     * Starting the tracker here places it before the marks from onCreateView, loadUrl and
     * progress, and before finish() in onPageFinished.
     */
    public X5WebFragment() {
        EventTracker.getInstance().start();
    }

    private void loadStartUrl() {
        // When the URL is null or empty, no page will load or finish, so notifyLoadSkipped
        // dismisses the loading view instead.
        if (!TextUtils.isEmpty(webConfig.getUrl())) {
            loadUrl(webConfig.getUrl());
        } else {
            notifyLoadSkipped();
        }
    }

    private void bindViews(View view) {
        webView = view.findViewById(R.id.web_view);
        // The tip appears only when the debug flag and the X5 kernel flag are both true.
        if (WebFeatureFlags.isDebug()) {
            if (WebFeatureFlags.isX5Kernel()) {
                view.findViewById(R.id.tv_debug_x5_tip).setVisibility(View.VISIBLE);
            }
        }
        if (getListener() != null) {
            getListener().setContentView(view);
        }
    }

    private void applyArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // The result replaces webConfig, so a URL set through setUrl before this point is
            // subject to what fromBundle returns.
            webConfig = BrowserConfig.fromBundle(webConfig, args);
        }
    }

    public void setupWebView() {
        webChromeClient = webView.getX5WebChromeClient();
        webViewClient = webView.getX5WebViewClient();
        // getCallback is read only once, here, so a callback passed to setClientCallback after the
        // view exists never reaches these clients.
        webViewClient.setPageEventListener(getCallback());
        webChromeClient.setPageEventListener(getCallback());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // This step requires the view's client to be a UrlInterceptWebViewClient whenever
        // isSelfCache is true.
        if (webConfig.isSelfCache()) {
            ((UrlInterceptWebViewClient) webViewClient).setInterceptEnabled(webConfig.isSelfCache());
        }
    }

    public void loadUrl(String url) {
        EventTracker.getInstance().mark("开始加载页面");
        // Nothing loads when the view is unbound (before onViewCreated or after onDestroyView) or
        // the URL is empty, but the mark above is still recorded.
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public void setUrl(String url) {
        webConfig.setUrl(url);
    }

    public void setClientCallback(PageEventListener callback) {
        this.externalCallback = callback;
    }

    public void setListener(ViewController listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventTracker.getInstance().mark("开始创建界面");
        return inflater.inflate(R.layout.vweb_fragment_web_view, container, false);
    }

    @Override
    public void onDestroyView() {
        try {
            if (webChromeClient != null) webChromeClient.release();
            if (webView != null) webView.destroy();
        } catch (Exception e) {
            Logger2.error("X5WebViewFragment destroyView: " + e.getMessage());
        }
        // Clearing these fields makes onDestroy's null checks skip the release and destroy already
        // done here.
        webChromeClient = null;
        webView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        try {
            if (webChromeClient != null) webChromeClient.release();
            // Errors from release or destroy are logged so super.onDestroy still runs; a webView
            // that is not bound is skipped.
            if (webView != null) webView.destroy();
        } catch (Exception e) {
            Logger2.error("X5WebViewFragment destroy: " + e.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be merged before loadStartUrl reads the URL, and bindViews must run
        // before setupWebView dereferences webView.
        applyArguments();
        bindViews(view);
        setupWebView();
        loadStartUrl();
    }

    /**
     * Returns false here; defaultCallback delegates to this method, so a subclass can override it
     * to decide whether a URI is overridden.
     */
    public boolean shouldOverrideUri(Uri uri) {
        return false;
    }

    public void notifyLoadSkipped() {
        if (getListener() != null) {
            getListener().dismiss();
        }
    }

    public PageEventListener getCallback() {
        // A non-null externalCallback always takes priority over the default.
        return externalCallback != null ? externalCallback : defaultCallback;
    }

    public BrowserConfig getWebConfig() {
        return webConfig;
    }

    public ViewController getListener() {
        return listener;
    }

}
