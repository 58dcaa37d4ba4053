/*
 * Hosts a NativeWebView page in an activity whose subclasses supply the layout and can hook into
 * fixed points of creation. onCreate reads the launch extras into a BrowserConfig, finds the
 * views, sets up the title bar, and wires the web view to a JS bridge and to chrome and web
 * clients that share one page event listener. It then loads the configured URL and subscribes to
 * bus events. Page JavaScript drives the title bar, status bar color, progress indicator and back
 * behaviour through a PageCallback, and a timestamp window id lets pages in different instances
 * exchange messages over LiveBus.
 */
package com.solrino.module_web.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrino.module_web.R;
import com.solrino.module_web.bridge.UxinJsCore;
import com.solrino.module_web.bus.WebEvent;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.receiver.RemindReceiverObserver;
import com.valrivel.lib_web.view.NativeWebView;

import app.core.base.image.ImageLoader;
import app.config.cache.DeepLinkHandler;
import app.push.util.Logger2;
import app.share.ResourceUtils;
import app.common.ui.StatusBarUtils;
import app.core.web.client.BaseChromeClient;
import app.web.model.BrowserConfig;
import app.web.callback.PullHeaderHost;
import app.web.callback.ViewController;
import app.core.web.impl.DefaultWebClient;
import app.common.web.event.PageEventListener;
import app.common.web.util.EventTracker;
import app.common.web.util.UrlUtils;
import d.f0.k.webview.NativeWebViewAdapter;
import app.feature.web.core.WebAdapter;
import app.web.module.bridge.PageCallback;
import app.listener.StatusCallback;
import d.f0.k.l.titlebar.ErrorViewHolder;
import d.f0.k.l.titlebar.LoadingProgressHolder;
import d.f0.k.l.titlebar.TitleBarHolder;
import app.share.ColorUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原生WebActivity基类
 */
public abstract class BaseNativeWebActivity extends AppCompatActivity {
    private NativeWebView webView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    private View rootView;
    private BrowserConfig pageConfig;
    private WebAdapter jsBridge;
    private UxinJsCore jsCore;
    private BaseChromeClient chromeClient;
    private DefaultWebClient webViewClient;
    private ViewController pageStateHelper;
    private PullHeaderHost errorHandler;
    private StatusCallback moreListener;

    private TitleBarHolder titleBar;
    /**
     * Set in initWebView to a millisecond timestamp string; it is the address used when
     * cross-window messages are posted and received over the WebEvent bus.
     */
    private String windowId;
    /**
     * -1 means the page has set no color, so applyStatusBarColor falls back to white and
     * setTitleBarVisible skips reapplying it.
     */
    private int statusBarColor = -1;

    /**
     * Set by the page through needDirectReturn and never reset; once true, handleBack finishes the
     * activity instead of stepping back through web history.
     */
    private boolean backFinishes = false;

    /**
     * The layout must contain the root, web view, swipe layout, title bar and error layout ids
     * looked up later, because setup dereferences those views.
     */
    public abstract int getLayoutResId();

    /**
     * 提供默认实现
     */
    public boolean isStatusBarDisabled() {
        return false;
    }

    /**
     * Runs after super.onCreate but before setContentView, so no views exist yet.
     */
    public void onPreCreate() { }

    /**
     * Runs right after inflation and before the intent is parsed, so pageConfig is still unset
     * here.
     */
    public void onContentViewSet() { }

    /**
     * Runs once the root, web view and swipe layout are found, before the title bar and bridge
     * exist.
     */
    public void onViewsFound() { }

    /**
     * Last step of initWebView: the bridge, clients, progress helper and error handler are ready,
     * but no URL has been loaded yet.
     */
    public void onJsBridgeReady(WebAdapter jsBridge) { }


    public StatusCallback getMoreListener() {
        return moreListener;
    }

    public PullHeaderHost getErrorHandler() {
        return errorHandler;
    }

    public ViewController getPageStateHelper() {
        return pageStateHelper;
    }

    public BrowserConfig getPageConfig() {
        return pageConfig;
    }

    public String getWindowId() {
        return windowId;
    }

    /**
     * Shared by the chrome client and the web client, so load errors, titles, progress and URL
     * overrides from either client end up here.
     */
    private final PageEventListener bridgeListener = new PageEventListener() {
        @Override
        public void onLoadError(int errorCode) {
            if (errorHandler.isEnabled()) {
                errorHandler.showErrorView(errorCode);
                // With the header hidden, the error view gets its own back and close buttons, so
                // the user still has on-screen controls to leave.
                if (!pageConfig.isShowHeader() && errorHandler.getErrorBackView() != null) {
                    errorHandler.getErrorBackView().setVisibility(View.VISIBLE);
                    errorHandler.getErrorBackView().setOnClickListener(v -> handleBack());
                    errorHandler.getErrorCloseView().setVisibility(View.VISIBLE);
                    errorHandler.getErrorCloseView().setOnClickListener(v -> finish());
                }
            }
        }

        @Override
        public void onReceivedTitle(String title) {
            // A title reported by the page is used only when the launch config gave none, so a
            // configured title is never replaced; titles that ResourceUtils reports as default
            // resources are skipped.
            if (titleBar != null && titleBar.getTitleView() != null && TextUtils.isEmpty(getPageConfig().getTitle())) {
                if (!ResourceUtils.isDefaultResource(title)) {
                    titleBar.getTitleView().setText(title);
                }
            }
        }

        @Override
        public void onPageFinished() {
            if (getPageStateHelper() != null) {
                getPageStateHelper().dismiss();
            }
            EventTracker.getInstance().finish();
        }

        @Override
        public boolean isErrorViewEnabled() {
            return errorHandler.isEnabled();
        }

        @Override
        public boolean shouldOverrideUri(Uri uri) {
            // The deep link handler's result is returned directly as the override decision for
            // this URI.
            return DeepLinkHandler.getInstance().handleUri(uri);
        }

        @Override
        public void onProgressChanged(int newProgress) {
            if (getPageStateHelper() != null) {
                getPageStateHelper().setState(newProgress);
            }
            // Progress 0 marks the start of a new load, so any error view left by an earlier
            // failure is hidden before the new page renders.
            if (newProgress == 0) {
                EventTracker.getInstance().mark("开始渲染页面");
                errorHandler.hideErrorView();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Timing starts before super.onCreate so the tracker's marks cover the whole creation
        // sequence.
        EventTracker.getInstance().start();
        super.onCreate(savedInstanceState);

        EventTracker.getInstance().mark("开始创建界面");
        onPreCreate();
        setContentView(getLayoutResId());
        onContentViewSet();
        //2.解析配置信息
        parseIntentConfig();

        //3.初始化主要布局
        initViews();

        //4.初始化titleBar
        initTitleBar();

        //5.初始化业务逻辑
        initWebView();

        //6.加载Html页面
        loadInitialPage();

        //7.观察事件
        observeEvents();

        RemindReceiverObserver observer = new RemindReceiverObserver(this);
        getLifecycle().addObserver(observer);
    }

    private void handleIntentData(Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            try {
                String schemeURL = data.getScheme();
                String host = data.getHost();
                String path = data.getPath();
                Logger2.w("data", "Scheme: " + schemeURL + "\n" + "host: " + host + "\n" + "path: "
                        + path);
                loadUrl(schemeURL + "://" + host + path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntentData(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returns from a file chooser and 2 from the camera; every result is also
        // forwarded to the JS core.
        if (requestCode == 1) {
            chromeClient.onFileChooserResult(data, resultCode);
        } else if (requestCode == 2) {
            chromeClient.onCameraResult(data, resultCode);
        }
        if (jsCore != null)
            jsCore.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the web view's navigateBack result when it has history; otherwise it finishes the
     * page and returns false. Once backFinishes is set, history is ignored.
     */
    public boolean handleBack() {
        if (backFinishes) {
            finishPage();
            return false;
        }
        if (webView.canNavigateBack()) {
            return webView.navigateBack();
        }
        finishPage();
        return false;
    }

    public void finishPage() {
        // finishAfterTransition lets an exit transition run on Lollipop and later; older versions
        // simply finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    private void loadInitialPage() {
        // An empty configured URL shows a toast and closes the page instead of leaving a blank web
        // view.
        if (TextUtils.isEmpty(pageConfig.getUrl())) {
            Toast.makeText(this, "打开地址为空", Toast.LENGTH_SHORT).show();
            finishPage();
        } else {
            EventTracker.getInstance().mark("开始加载页面");
            loadUrl(pageConfig.getUrl());
        }
    }

    /**
     * 加载地址
     */
    private void loadUrl(String url) {
        // Does nothing when the web view is null or the URL is empty.
        if (webView != null && !TextUtils.isEmpty(url))
            webView.loadUrl(url);

    }

    //------------------BEGIN 内部初始化------------------
    private void parseIntentConfig() {
        Intent intent = getIntent();
        // A missing intent or missing extras fall back to an empty Bundle, so fromBundle always
        // gets a non-null source; the current pageConfig, null on the first call, is passed in as
        // the starting value.
        Bundle extras = intent != null ? intent.getExtras() : null;
        pageConfig = BrowserConfig.fromBundle(pageConfig, extras != null ? extras : new Bundle());
    }

    private void initViews() {
        rootView = findViewById(R.id.fl_root_view);
        webView = findViewById(R.id.web_view);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        onViewsFound();
    }

    public void initTitleBar() {
        titleBar = new TitleBarHolder(findViewById(R.id.title_tool_bar));
        if (pageConfig.isShowHeader()) {
            titleBar.getRootView().setVisibility(View.VISIBLE);
            bindTitleBarViews();
        } else {
            titleBar.getRootView().setVisibility(View.GONE);
        }
        refreshStatusBar();
    }

    private void initWebView() {
        setWindowId(String.valueOf(System.currentTimeMillis()));
        // The jsBridge field must be assigned before setupJsCore, because that method hands
        // this.jsBridge, not its parameter, to the JS core.
        jsBridge = new NativeWebViewAdapter(webView);
        setupJsCore(this, jsBridge);

        chromeClient = webView.getNativeWebChromeClient();
        chromeClient.setPageEventListener(bridgeListener);

        // Creates webViewClient, which the next lines dereference, so it has to run first.
        initWebViewClient();

        webViewClient.setPageEventListener(bridgeListener);
        webView.setWebViewClient(webViewClient);
        webView.setScrollBarStyle(
                View.SCROLLBARS_INSIDE_OVERLAY);

        // Pull-to-refresh is enabled only when the launch config supports it.
        swipeRefreshLayout.setEnabled(pageConfig.isSupportRefresh());

        webViewClient.setSelfCache(pageConfig.isSelfCache());

        setPageStateHelper(new LoadingProgressHolder());
        if (getPageStateHelper() != null) {
            getPageStateHelper().setContentView(rootView);
        }

        setErrorHandler(new ErrorViewHolder(jsBridge));
        // The error layout is attached only when the handler reports itself enabled; otherwise
        // onLoadError shows nothing.
        if (errorHandler.isEnabled()) {
            View view = findViewById(R.id.webview_error_layout);
            errorHandler.attachChildViews(view, swipeRefreshLayout, true);
        }

        onJsBridgeReady(jsBridge);
    }

    public void initWebViewClient() {
        // Every URL the client checks goes to the deep link handler first, and its result is
        // returned as the interception decision.
        webViewClient = new DefaultWebClient(webView, this) {
            @Override
            public boolean shouldInterceptUrl(String url) {
                return DeepLinkHandler.getInstance().handleUri(Uri.parse(url));
            }
        };
    }

    /**
     * The JS core observes the activity lifecycle and is exposed to page scripts under the name
     * UxinJsCore. Its PageCallback lets page JavaScript drive this activity. Most callbacks wrap
     * UI work in runOnUiThread, which runs it at once on the UI thread and posts it from any other
     * thread.
     */
    private void setupJsCore(Activity activity, WebAdapter jsBridge) {
        jsCore = new UxinJsCore(activity);

        getLifecycle().addObserver(jsCore);


        jsBridge.addJavascriptInterface(jsCore, "UxinJsCore");
        jsCore.setJsBridge(this.jsBridge);
        jsCore.setPageCallback(new PageCallback() {
            @Override
            public void setVideoVisible(boolean state) {
                runOnUiThread(() -> {
                    if (moreListener != null) {
                        moreListener.onStateChanged(state);
                    }
                });
            }

            @Override
            public void close() {
                finish();
            }

            @Override
            public void setHeaderText(String title) {
                setTitle(title);
            }

            @Override
            public String getWindowId() {
                return BaseNativeWebActivity.this.getWindowId();
            }

            // The finished flag is set on the calling thread before the UI update is posted, and
            // the cast relies on the helper being the LoadingProgressHolder installed in
            // initWebView. True restarts a hidden indicator at progress 0, and false dismisses a
            // showing one.
            @Override
            public void setProgressBarStatus(boolean started) {
                if (getPageStateHelper() != null) {
                    ((LoadingProgressHolder) getPageStateHelper()).setFinished(started);
                }
                runOnUiThread(() -> {
                    if (getPageStateHelper() != null) {
                        if (started) {
                            if (!getPageStateHelper().isShowing()) {
                                getPageStateHelper().setState(0);
                            }
                        } else {
                            if (getPageStateHelper().isShowing())
                                getPageStateHelper().dismiss();
                        }
                    }
                });
            }

            @Override
            public void postWindowMessage(String target, String content) {
                // Every WebEvent observer receives this post, with this window as sender;
                // receivers keep it only if the target matches their own id.
                LiveBus.get(WebEvent.class).post(new WebEvent(target, getWindowId(), content));
            }

            @Override
            public void setPhysicalReturnStatus(boolean animated) {

            }

            @Override
            public void playVideoForWindow(String event) {
                runOnUiThread(() -> {
                    if (moreListener != null) {
                        moreListener.onMessage(event);
                    }
                });
            }

            @Override
            public void needDirectReturn() {
                // Permanent for this activity: from now on, handleBack always finishes the page.
                backFinishes = true;
            }

            @Override
            public void setHeaderStatus(boolean visible) {
                runOnUiThread(() -> setTitleBarVisible(visible));
            }

            @Override
            public void setStatusBarColor(String color) {
                // The parsed color is stored so setTitleBarVisible can reapply it after the header
                // changes; the padding target follows the current header visibility.
                statusBarColor = ColorUtils2.parseColor(color);
                applyStatusBarColor(BaseNativeWebActivity.this, getStatusBarTarget(), statusBarColor);
            }

            @Override
            public void showMoreView(Bundle bundle) {
                runOnUiThread(() -> setMoreActionInfo(bundle));
            }

            @Override
            public void playAudioForWindow(String draftData) {

            }
        });
    }

    //访问窗口事件总线
    private void observeEvents() {
        // Every instance observes the same bus, so the target id check keeps only messages
        // addressed to this window. The page receives a JSON string with source and message
        // fields, e.g. {"source":"<sender id>","message":"hi"}.
        LiveBus.get(WebEvent.class).observe(this, event -> {
            final String sender = event.getWindowIdSender();//接收
            if (TextUtils.equals(event.getWindowIdTarget(), getWindowId())) {//如果接受的id和页面的Id相等,处理消息
                JSONObject result = new JSONObject();
                try {
                    result.put("source", sender);
                    result.put("message", event.getMessage());
                    jsBridge.callJs("onUxWindowMessage", result.toString());/**调用js指定函数*/
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // The data carries two values split at the first |, so "a|b" calls onUxUserInfoRefreshed
        // with "a" and "b". Only pages whose current URL is on an app host are notified.
        LiveBus.get("lb_key_re_auth", String.class).observe(this, (String data) -> {
            if (!TextUtils.isEmpty(data) && UrlUtils.isAppHost(jsBridge.getUrl())) {
                int i = data.indexOf("|");
                jsBridge.callJs("onUxUserInfoRefreshed", data.substring(0, i), data.substring(i + 1));
            }
        });
    }

    /**
     * Does nothing when status bar handling is disabled. It updates the config's header flag, so
     * getStatusBarTarget switches between the title bar and the root view, and it reapplies a
     * stored color to the new target.
     */
    private void setTitleBarVisible(boolean visable) {
        if (isStatusBarDisabled()) return;
        if (titleBar != null && titleBar.getRootView() != null) {
            getPageConfig().setShowHeader(visable);
            if (visable) {
                titleBar.getRootView().setVisibility(visable ? View.VISIBLE : View.GONE);
                bindTitleBarViews();
            } else {
                titleBar.getRootView().setVisibility(View.GONE);
            }

            if (-1 != statusBarColor) {
                applyStatusBarColor(this, getStatusBarTarget(), statusBarColor);
            }
        }
    }

    /**
     * A configured title is shown when present, and the back button goes through handleBack so web
     * history is respected.
     */
    private void bindTitleBarViews() {
        //更新元素
        if (!TextUtils.isEmpty(pageConfig.getTitle()))
            titleBar.getTitleView().setText(pageConfig.getTitle());

        //返回
        titleBar.getBackView().setOnClickListener(v -> handleBack());
    }

    /**
     * Ignored while the header is hidden. With both an icon and a title, the text view takes
     * clicks; with only an icon, the icon takes them; otherwise only the text is shown. Each click
     * calls the page's onUxMoreAction function.
     */
    private void setMoreActionInfo(Bundle bundle) {
        if (bundle == null) return;
        if (!pageConfig.isShowHeader()) return;
        String iconUrl = bundle.getString("iconUrl");
        String title = bundle.getString("title");

        ImageView iconView = titleBar.getMoreIconView();
        TextView textView = titleBar.getMoreTextView();

        if (!TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(title)) {
            textView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
            ImageLoader.getEngine().loadImage(this, iconUrl, iconView);
            textView.setText(title);
            textView.setOnClickListener(v -> webView.evaluateScript("javascript:onUxMoreAction()"));
        } else if (!TextUtils.isEmpty(iconUrl)) {
            textView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            ImageLoader.getEngine().loadImage(this, iconUrl, iconView);
            iconView.setOnClickListener(v -> webView.evaluateScript("javascript:onUxMoreAction()"));
        } else {
            iconView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(title);
            textView.setOnClickListener(v -> webView.evaluateScript("javascript:onUxMoreAction()"));
        }
    }


    public void setMoreListener(StatusCallback moreListener) {
        this.moreListener = moreListener;
    }

    /**
     * Empty titles are ignored. The update runs on the UI thread, so bridge callbacks can call it
     * from any thread.
     */
    public void setTitle(final String title) {
        runOnUiThread(() -> {
            if (!TextUtils.isEmpty(title)) {
                if (titleBar.getTitleView() != null) {
                    titleBar.getTitleView().setText(title);
                }
            }
        });
    }

    /**
     * Returns early when there is no target. An unset color of -1 is replaced by white. The icon
     * style comes from the luminance of the passed color: -1 is opaque white as an ARGB int, so
     * its luminance is 1.0 and, being at least 0.5, requests dark status bar icons.
     */
    public void applyStatusBarColor(Activity activity, View target, int statusBarColor) {
        if (isStatusBarDisabled()) return;

        if (target == null) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    StatusBarUtils.adjustPadding(target);
                }
                int color = statusBarColor;
                if (-1 == color) {
                    color = app.core.common.ColorUtils.getColor(R.color.white);
                }
                StatusBarUtils.setStatusBarColor(activity, color);
                boolean darkText = ColorUtils.calculateLuminance(statusBarColor) >= 0.5;
                StatusBarUtils.setLightStatusBar(activity, darkText);
            }
        });

    }

    /**
     * Padding goes on the title bar when the header is shown, and on the root view otherwise.
     */
    private View getStatusBarTarget() {
        if (pageConfig.isShowHeader())
            return titleBar.getRootView();
        else return rootView;
    }

    public void callJs(String name, Object... args) {
        // Does nothing before initWebView has created the bridge.
        if (jsBridge != null)
            jsBridge.callJs(name, args);
    }
    //------------------END 内部初始化------------------

    public void refreshStatusBar() {
        // The first call comes from initTitleBar, before any page color is known, so it uses -1
        // and falls back to white.
        applyStatusBarColor(this, getStatusBarTarget(), statusBarColor);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (jsBridge != null) {
            // Page lifecycle reaches scripts as page_pause and page_resume events with an empty
            // payload.
            jsBridge.dispatchEvent("page_pause", "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (jsBridge != null) {
            jsBridge.dispatchEvent("page_resume", "");
        }
    }

    @Override
    public void onDestroy() {
        // A failing destroy is only logged, so super.onDestroy still runs.
        try {
            webView.destroy();
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key's result comes from handleBack rather than the default handling, so the
            // activity's own back behaviour is skipped for this key.
            return handleBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set in initWebView; the page listener dereferences errorHandler, so it must be set before a
     * page starts loading.
     */
    public void setErrorHandler(PullHeaderHost errorHandler) {
        this.errorHandler = errorHandler;
    }

    public void setPageStateHelper(ViewController pageStateHelper) {
        this.pageStateHelper = pageStateHelper;
    }

    public void setWindowId(String windowId) {
        this.windowId = windowId;
    }
}
