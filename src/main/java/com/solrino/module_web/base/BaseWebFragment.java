/*
 * Hosts a web page in a fragment built on X5WebFragment. It wires the WebView to a JS bridge
 * adapter (webBridge), a UxinJsCore object that page script can call, a pull-to-refresh layout and
 * a status/error layout. setupWebView gives the page a timestamp window id, builds webBridge
 * before initJsCore needs it, registers webCallback, and creates the error handler after the
 * superclass setup. Windows talk to each other through LiveBus WebEvent posts: script calls
 * postWindowMessage to send one, and the observer registered in onCreate passes any event
 * addressed to this window into the page's onUxWindowMessage function. Visibility changes reach
 * the page as page_resume or page_pause events, and every StatusLayoutHost method from resetLayout
 * onward delegates to StatusLayoutHelper with this fragment as host.
 */
package com.solrino.module_web.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import androidx.lifecycle.Observer;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solrino.module_web.R;
import com.solrino.module_web.bridge.UxinJsCore;
import com.solrino.module_web.bus.WebEvent;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_web.view.X5WebFragment;
import com.valrivel.lib_web.view.X5WebView;
import com.valrivel.lib_widget.statuslayout.PageStatusLayout;

import app.web.module.bridge.PageCallback;
import d.f0.k.l.titlebar.ErrorViewHolder;
import d.f0.k.l.titlebar.LoadingProgressHolder;
import d.f0.k.webview.X5WebViewAdapter;
import app.web.callback.PullHeaderHost;
import app.config.cache.DeepLinkHandler;
import app.widget.statuslayout.StatusLayoutHelper;
import app.widget.statuslayout.StatusLayoutHost;
import app.common.web.event.PageEventListener;
import app.common.web.util.EventTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web Fragment 基类
 * <p>
 * 继承 X5WebFragment，提供 Web 页面的加载、刷新、错误处理和 JS 交互能力。
 * 子类可通过 {@link #getErrorHandler()} 和 {@link #getWebBridge()} 进一步定制行为。
 */
public class BaseWebFragment extends X5WebFragment implements StatusLayoutHost {

    // ==================== Views ====================
    public PageStatusLayout statusLayout;
    /**
     * Found in onCreateView and null before it; showLoading only makes it visible, and nothing in
     * this class hides it again.
     */
    public View loadingLayout;
    /**
     * Handed to the error handler in setupWebView together with refreshLayout.
     */
    public View errorLayout;
    /**
     * Pull-to-refresh reloads the page through webBridge; onViewCreated turns refresh on only when
     * the web config supports it.
     */
    public SmartRefreshLayout refreshLayout;

    // ==================== Web ====================
    public X5WebViewAdapter webBridge;
    /**
     * Declared as PullHeaderHost but set to an ErrorViewHolder built on webBridge; its isEnabled()
     * decides both whether errors are shown and whether child views are attached.
     */
    public PullHeaderHost errorHandler;
    /**
     * Millisecond timestamp string set in setupWebView and used as this window's address for
     * WebEvent routing. Two fragments set up within the same millisecond get equal ids, and both
     * receive messages sent to that id.
     */
    public String windowId;
    /**
     * Exposed to page script under the name "UxinJsCore", observes the fragment lifecycle, and
     * receives forwarded activity results.
     */
    public UxinJsCore jsCore;

    /**
     * Bridges WebView events to the loading listener and the error handler. It is registered in
     * setupWebView before super.setupWebView() runs.
     */
    public PageEventListener webCallback = new PageEventListener() {
        @Override
        public void onLoadError(int errorCode) {
            // The listener is the LoadingProgressHolder installed in onViewCreated; the null check
            // covers callbacks that arrive before it is set.
            if (getListener() != null) {
                getListener().dismiss();
            }

            // The error code is passed on only while an error handler exists and is enabled.
            if (getErrorHandler() != null && getErrorHandler().isEnabled()) {
                getErrorHandler().showErrorView(errorCode);
            }
        }

        @Override
        public void onReceivedTitle(String url) {
        }

        @Override
        public void onPageFinished() {
            if (getListener() != null) {
                getListener().dismiss();
            }

            // Closes the EventTracker sequence whose steps onProgressChanged records with mark().
            EventTracker.getInstance().finish();
        }

        @Override
        public boolean isErrorViewEnabled() {
            // False until setupWebView assigns errorHandler.
            return getErrorHandler() != null && getErrorHandler().isEnabled();
        }

        @Override
        public boolean shouldOverrideUri(Uri uri) {
            // Goes through the outer method so that a subclass override of shouldOverrideUri also
            // applies to WebView navigations.
            return BaseWebFragment.this.shouldOverrideUri(uri);
        }

        @Override
        public void onProgressChanged(int newProgress) {
            // The progress value is added to the label, so progress 40 is recorded as "开始渲染页面-40".
            EventTracker.getInstance().mark("开始渲染页面-" + newProgress);
            if (getListener() != null) {
                // Raw WebView progress is passed unchanged to the listener's setState.
                getListener().setState(newProgress);
            }
        }
    };

    /**
     * 注册页面间消息监听
     * <p>
     * 监听 {@link WebEvent}，当目标 windowId 匹配当前页面时，
     * 将消息推送到 JS 回调 onUxWindowMessage。
     */
    private void registerMessageObserver() {
        // Runs once per onCreate, with this fragment as lifecycle owner of the observer.
        LiveBus.get(WebEvent.class).observe(this, new Observer<WebEvent>() {
            @Override
            public void onChanged(WebEvent webEvent) {
                String windowIdSender = webEvent.getWindowIdSender();
                // TextUtils.equals treats two nulls as equal, so an event with a null target
                // matches a fragment whose windowId has not been set yet.
                if (TextUtils.equals(webEvent.getWindowIdTarget(), getWindowId())) {
                    // For sender "111" and message "hi", the loaded URL is
                    // javascript:onUxWindowMessage('{"source":"111","message":"hi"}'), so the page
                    // receives the JSON as a string argument.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("source", windowIdSender);
                        jsonObject.put("message", webEvent.getMessage());

                        // 转义反斜杠和单引号，避免消息内容跳出 JS 字符串
                        webBridge.loadUrl("javascript:onUxWindowMessage('"
                                + jsonObject.toString().replace("\\", "\\\\").replace("'", "\\'") + "')");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // ==================== 生命周期 ====================

    @Override
    public void setupWebView() {
        // Order matters: the id is set first because jsCore's getWindowId callback reads it, and
        // webBridge must exist before initJsCore passes it to jsCore.setJsBridge. If these steps
        // were swapped, jsCore would hold a null bridge.
        setWindowId(String.valueOf(System.currentTimeMillis()));

        // 初始化 WebViewAdapter -> JsBridge
        webBridge = new X5WebViewAdapter(webView);
        // 初始化 UxinJsCore
        initJsCore(getActivity(), webView);
        setClientCallback(webCallback);

        super.setupWebView();
        // errorHandler is only assigned here, so getErrorHandler() is null before setupWebView.
        setErrorHandler(new ErrorViewHolder(webBridge));
        // errorLayout and refreshLayout come from onCreateView, so this relies on the view having
        // been created before setupWebView runs; otherwise null views would be attached.
        if (getErrorHandler() != null && getErrorHandler().isEnabled()) {
            getErrorHandler().attachChildViews(errorLayout, refreshLayout, false);
        }
    }

    /**
     * 初始化 JS 核心桥接
     * <p>
     * 创建 UxinJsCore 实例并注册 JS 接口 UxinJsCore，
     * 设置 JS 交互的回调实现。
     *
     * @param activity  上下文
     * @param webView   WebView 实例
     */
    private void initJsCore(Activity activity, X5WebView webView) {
        // A new UxinJsCore is created on every setup, registered as a lifecycle observer and then
        // exposed to script, so the page can reach it as window.UxinJsCore.
        jsCore = new UxinJsCore(activity);
        getLifecycle().addObserver(jsCore);
        webView.addJavascriptInterface(jsCore, "UxinJsCore");

        jsCore.setJsBridge(webBridge);
        // Only getWindowId and postWindowMessage do work here; the other callbacks are empty, so
        // script requests for header, video, audio, close or status bar changes have no effect in
        // this class.
        jsCore.setPageCallback(new PageCallback() {
            @Override
            public void setVideoVisible(boolean largeTitle) {

            }

            @Override
            public void setHeaderText(String largeTitle) {

            }

            @Override
            public void setHeaderStatus(boolean show) {

            }

            @Override
            public String getWindowId() {
                return BaseWebFragment.this.getWindowId();
            }

            @Override
            public void setProgressBarStatus(boolean show) {

            }

            @Override
            public void playVideoForWindow(String title) {

            }

            @Override
            public void showMoreView(Bundle bundle) {

            }

            @Override
            public void close() {

            }

            @Override
            public void playAudioForWindow(String title) {

            }

            @Override
            public void setPhysicalReturnStatus(boolean show) {
            }

            @Override
            public void postWindowMessage(String target, String message) {
                // The WebEvent argument order is target, sender, message. The sender is this
                // window's id, and it arrives as the "source" field at the receiver.
                LiveBus.get(WebEvent.class).post(new WebEvent(target, BaseWebFragment.this.getWindowId(), message));
            }

            @Override
            public void setStatusBarColor(String message) {}

            @Override
            public void needDirectReturn() {}
        });
    }

    /**
     * 加载指定 URL
     * <p>
     * 加载前重置状态布局，然后调用父类方法。
     *
     * @param url 要加载的 URL
     */
    @Override
    public void loadUrl(String url) {
        // Hides any empty or error status left from an earlier load so it does not cover the new
        // page.
        if (getStatusLayout() != null) {
            getStatusLayout().hide();
        }

        super.loadUrl(url);
    }

    @Override
    public void notifyLoadSkipped() {
        super.notifyLoadSkipped();
        // getContext() is null once the fragment is detached; in that case the empty state is not
        // shown.
        if (getContext() != null) {
            showEmpty();
        }
    }

    /**
     * 获取错误页的处理器
     *
     * @return 处理器，可能为 null
     */
    public PullHeaderHost getErrorHandler() {
        return errorHandler;
    }

    public X5WebViewAdapter getWebBridge() {
        return webBridge;
    }

    public String getWindowId() {
        return windowId;
    }

    public void setErrorHandler(PullHeaderHost errorHandler) {
        this.errorHandler = errorHandler;
    }

    public void setWindowId(String windowId) {
        this.windowId = windowId;
    }

    /**
     * 显示加载中动画
     */
    public void showLoading() {
        View loadingLayout = this.loadingLayout;
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 向 JS 发送消息
     *
     * @param method   回调方法名
     * @param objects  参数列表
     */
    public void sendToJs(String method, Object... objects) {
        // Does nothing before setupWebView has created webBridge.
        if (getWebBridge() != null) {
            getWebBridge().callJs(method, objects);
        }
    }

    /**
     * 获取页面状态布局
     *
     * @return PageStatusLayout 实例，可能为 null
     */
    @Override
    public PageStatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void onVisibilityChanged(boolean show) {
        super.onVisibilityChanged(show);

        // Both events are sent with an empty string as payload.
        if (show) {
            // 页面即将显示给用户，通知页面回到前台。
            if (getWebBridge() != null) {
                getWebBridge().dispatchEvent("page_resume", "");
            }
        } else {
            // 页面即将从用户视野中移除，通知页面进入后台。
            if (getWebBridge() != null) {
                getWebBridge().dispatchEvent("page_pause", "");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UxinJsCore jsCore = this.jsCore;
        if (jsCore != null) {
            // Every result is forwarded whatever its requestCode; jsCore decides whether it
            // applies.
            jsCore.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessageObserver();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain the web_load_status, web_smart_refresh, webview_error_layout and
        // web_start_loading ids that are looked up below.
        View view = inflater.inflate(R.layout.web_fragment_web_view, container, false);
        statusLayout = view.findViewById(R.id.web_load_status);

        refreshLayout = view.findViewById(R.id.web_smart_refresh);
        // finishRefresh is called right after reload() is started, so the refresh indicator closes
        // at once instead of waiting for the page to finish.
        refreshLayout.setOnRefreshListener(layout -> {
            webBridge.reload();
            refreshLayout.finishRefresh();
        });

        errorLayout = view.findViewById(R.id.webview_error_layout);
        loadingLayout = view.findViewById(R.id.web_start_loading);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The progress listener used by webCallback is installed before the superclass call.
        setListener(new LoadingProgressHolder());
        super.onViewCreated(view, savedInstanceState);

        if (getWebConfig() != null && getWebConfig().isSupportRefresh()) {
            // This only ever enables refresh; without the config flag the layout keeps its default
            // state.
            refreshLayout.setEnableRefresh(true);
        }
    }

    /**
     * 处理 URI 跳转
     * <p>
     * 交由 DeepLinkHandler 处理。
     *
     * @param uri 待处理的 URI
     * @return true=已处理（WebView 不继续加载），false=未处理（由 WebView 继续加载）
     */
    @Override
    public boolean shouldOverrideUri(Uri uri) {
        // Also reached through webCallback for each navigation the WebView asks about.
        return DeepLinkHandler.getInstance().handleUri(uri);
    }

    @Override
    public void resetLayout() {
        StatusLayoutHelper.hideStatus(this);
    }

    @Override
    public void showEmpty() {
        StatusLayoutHelper.showEmpty(this);
    }

    @Override
    public void showIconAndText(@DrawableRes int drawableId, @StringRes int stringId, View.OnClickListener oc) {
        StatusLayoutHelper.showIconHint(this, drawableId, stringId, oc);
    }

    @Override
    public void showDrawableSpannedHint(Drawable drawable, SpannableStringBuilder ssb, View.OnClickListener oc) {
        StatusLayoutHelper.showSpannedHint(this, drawable, ssb, oc);
    }

    @Override
    public void showLoadingStatus() {
        StatusLayoutHelper.showLoading(this);
    }

    @Override
    public void showIconStringHint(@DrawableRes int resId, String str, View.OnClickListener oc) {
        StatusLayoutHelper.showIconTextHint(this, resId, str, oc);
    }

    @Override
    public void showSpannedErrorHint(@DrawableRes int resId, SpannableStringBuilder ssb, View.OnClickListener oc) {
        StatusLayoutHelper.showIconSpannedHint(this, resId, ssb, oc);
    }

    @Override
    public void showError(View.OnClickListener oc) {
        StatusLayoutHelper.showError(this, oc);
    }

    @Override
    public void showDrawableMessage(Drawable drawable, CharSequence text, View.OnClickListener oc) {
        StatusLayoutHelper.showHint(this, drawable, text, oc);
    }

    @Override
    public void showLoadingAnimation(@RawRes int rawRes) {
        StatusLayoutHelper.showLoadingAnimation(this, rawRes);
    }
}
