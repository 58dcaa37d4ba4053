/*
 * Hosts a web page in an activity and wires it to a title bar, a loading progress view, an error
 * overlay, pull-to-refresh and a JavaScript bridge. onCreate runs a fixed sequence: parse intent
 * extras into params, set up the window, inflate the subclass layout, bind views, build the title
 * bar, build the web view with its clients and bridge, then load the first URL and subscribe to
 * bus events. Page events from both the web and chrome clients flow through one shared listener
 * that drives the progress view, error overlay and title. Requests from page script arrive through
 * a PageCallback and mostly hop to the UI thread before touching views. The back key first leaves
 * fullscreen video, then walks page history unless close-on-back is set, then finishes the
 * activity.
 */
package com.solrino.module_web.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrino.module_web.R;
import com.solrino.module_web.bridge.UxinJsCore;
import com.solrino.module_web.bus.WebEvent;
import com.solrino.module_web.ui.VideoWebActivity;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.receiver.RemindReceiverObserver;
import com.valrivel.lib_web.view.ScrollWebView;

import app.core.base.image.ImageLoader;
import app.config.cache.DeepLinkHandler;
import app.util.UserInfoHelper;
import app.util3.ToastUtils;
import app.common.ui.StatusBarUtils;
import app.common.web.base.BaseChromeClient;
import app.web.base.BaseWebViewClient;
import app.web.callback.HostCallback;
import app.web.callback.PullHeaderHost;
import app.web.callback.ViewController;
import app.web.client.UrlInterceptWebViewClient;
import app.common.web.event.PageEventListener;
import app.web.model.BrowserConfig;
import app.push.util.Logger2;
import app.common.web.util.CookieHelper;
import app.common.web.util.UrlUtils;
import app.common.web.util.EventTracker;
import app.web.util.WebFeatureFlags;
import app.feature.web.core.WebAdapter;
import app.web.module.bridge.PageCallback;
import app.listener.StatusCallback;
import d.f0.k.l.titlebar.ErrorViewHolder;
import d.f0.k.l.titlebar.LoadingProgressHolder;
import d.f0.k.l.titlebar.TitleBarHolder;
import app.share.ColorUtils2;
import app.share.ResourceUtils;
import d.f0.k.webview.X5WebViewAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base activity that hosts a {@link ScrollWebView} together with a custom title
 * bar, a JS bridge, a loading view and an error view.
 *
 * <h3>Customization</h3>
 * Subclasses supply their own layout through {@link #getLayoutResId()}; the
 * layout is expected to contain the view ids used below.
 */
public abstract class BaseWebActivity extends AppCompatActivity {


    /**
     * Message code for the delayed status-bar restyle that the progress view's dismiss listener
     * posts to statusBarHandler; onDestroy removes any pending one so it cannot run after
     * teardown.
     */
    public static final int MSG_APPLY_STATUS_BAR   = 1234;

    /**
     * Bound from R.id.web_view in initViews; every later init step and loadUrl depend on it being
     * set first.
     */
    protected ScrollWebView webView;
    /**
     * Created by initWebClient, which subclasses may override; initWebView then attaches the
     * shared page listener to whatever client it produced.
     */
    protected BaseWebViewClient mWebViewClient;

    /** Error view controller. */
    protected PullHeaderHost mErrorHandler;
    /** Loading view controller. */
    protected ViewController mViewControl;
    /** Page callbacks. */
    protected StatusCallback mOnPageControl;


    /**
     * Built in initTitleBar even when the header is hidden, so later code dereferences it without
     * null checks.
     */
    private TitleBarHolder mTitleBarViewHolder;
    /**
     * Root container; used as the progress holder's content view and as the status-bar padding
     * target when no header is shown.
     */
    private View rootView;

    /**
     * Color the page asked for; the initial Color.WHITE equals -1 as an int, and only while it is
     * -1 does the dismiss listener schedule the palette-based restyle and applyStatusBar
     * substitute the app's white resource.
     */
    protected int statusBarColor = Color.WHITE;
    private SwipeRefreshLayout mPullRefreshHeader;
    /**
     * Set when the page calls needDirectReturn; makes back finish the activity instead of walking
     * web history.
     */
    private boolean closeOnBack = false;
    /**
     * Set from the page's setPhysicalReturnStatus; while true the back key is swallowed in
     * onKeyDown.
     */
    private boolean backDisabled = false;
    /**
     * Identifies this window on the LiveBus; incoming WebEvents are delivered to page script only
     * when their target equals this value.
     */
    private String windowId;
    /**
     * Filled by parseIntentParams before super.onCreate; header, refresh, interception, screen
     * mode and title all read from it.
     */
    protected BrowserConfig params;

    /**
     * Concrete layout to host; every subclass must supply it.
     *
     * @return layout resource id
     */
    public abstract int getLayoutResId();

    /**
     * The back key returns false without reaching super when disabled, otherwise returns
     * handleBackPress's result; every other key goes to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backDisabled) {
                return false;// Ignore back key completely
            }
            return handleBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Makes the status bar transparent so the page draws behind it. Skipped
     * when {@link #isHeadless()} is true.
     */
    private void setupTransparentStatusBar() {
        // Headless windows keep the normal status bar; initTitleBar styles it through
        // applyStatusBar instead.
        if(isHeadless()) {
            return;
        }
        // Below Jelly Bean the whole window goes fullscreen; otherwise content is laid out under a
        // transparent status bar and applyStatusBar later pads the top view down.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Handles uri received through an intent: rebuilds "scheme://host/path"
     * from it and loads it.
     *
     * @param intent received intent
     */
    private void handleIntentUri(Intent intent) {
        // Intent info
        Uri data = intent.getData();
        if (data != null) {
            try {
                String scheme = data.getScheme();
                String host = data.getHost();
                String path = data.getPath();
                Logger2.warn("data", "Scheme: " + scheme + "\n" + "host: " + host + "\n" + "path: " + path);
                loadUrl(scheme + "://" + host + path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Kicks off page load from {@link #params}; handles the empty-URL case.
     */
    private void loadInitialPage() {
        // A null or empty URL shows a toast and finishes; the rest of onCreate still runs
        // afterwards because finishing only schedules teardown.
        if (TextUtils.isEmpty(this.params.getUrl())) {
            ToastUtils.show("打开地址为空");
            finishPage();
        } else {
            // Timing mark on EventTracker, which onCreate starts and onPageFinished ends.
            EventTracker.getInstance().mark("开始加载页面");
            loadUrl(this.params.getUrl());
        }
    }

    /**
     * Hook run at the end of initViews, after the root, web view and refresh layout are bound but
     * before the title bar and bridge exist.
     */
    public void onViewsBound() {
    }

    /**
     * Hook run last in initWebView, once the bridge, both clients, the progress holder and the
     * error overlay are in place and before the first URL loads.
     */
    public void onBridgeReady(WebAdapter bridge) {
    }

    private void initViews() {
        rootView = (View) findViewById(R.id.fl_root_view);
        webView = findViewById(R.id.web_view);
        mPullRefreshHeader = findViewById(R.id.swipeRefreshLayout);
        if (WebFeatureFlags.isDebug() && WebFeatureFlags.isX5Kernel()) {
            findViewById(R.id.tv_debug_x5_tip).setVisibility(View.VISIBLE);
        }
        onViewsBound();
    }

    /**
     * Overridable; initWebView enables interception only when the result is a
     * UrlInterceptWebViewClient.
     */
    public void initWebClient() {
        mWebViewClient = new UrlInterceptWebViewClient(webView,BaseWebActivity.this) {
            @Override
            public boolean isInterceptedUrl(String url) {
                // The deep-link handler's verdict for the URL is returned as the interception
                // decision.
                return DeepLinkHandler.getInstance().handleUri(Uri.parse(url));
            }
        };
    }

    /**
     * Adapter over webView created in initWebView; null before that, which is why callJs and the
     * resume/pause dispatches check it.
     */
    private WebAdapter mBridge;
    protected UxinJsCore mUxinJsCore;

    /**
     * Exposes a UxinJsCore to page script under the name UxinJsCore, ties it to the activity
     * lifecycle, and installs the PageCallback that turns script requests into UI changes; relies
     * on mBridge already being assigned by initWebView.
     */
    private void initJsBridge(Activity host, WebAdapter bridge) {
        mUxinJsCore = new UxinJsCore(host);
        getLifecycle().addObserver(mUxinJsCore);
        bridge.addJavascriptInterface(mUxinJsCore, "UxinJsCore");
        mUxinJsCore.setJsBridge(mBridge);
        // Script calls may arrive off the main thread, so callbacks that touch views either wrap
        // their work in runOnUiThread or call helpers that do.
        mUxinJsCore.setPageCallback(new PageCallback() {
            @Override
            public void setVideoVisible(boolean isForeground) {
                runOnUiThread(() -> {
                    if (mOnPageControl != null) {
                        mOnPageControl.onStateChanged(isForeground);
                    }
                });
            }

            @Override
            public void setPhysicalReturnStatus(boolean enabled) {
                // The page reports whether the hardware back key should work; it is stored
                // inverted as backDisabled.
                setBackDisabled(!enabled);
            }

            @Override
            public void playAudioForWindow(String error) {
                runOnUiThread(() -> {
                    if (mOnPageControl != null) {
                        mOnPageControl.onError(error);
                    }
                });

            }

            @Override
            public void setHeaderStatus(boolean visible) {
                runOnUiThread(() -> {
                    applyTitleBarVisibility(visible);
                });
            }

            @Override
            public void setStatusBarColor(String color) {
                // Stored before applying so later title-bar toggles reuse the page's color instead
                // of the default.
                statusBarColor = ColorUtils2.parseColor(color);

                applyStatusBar(BaseWebActivity.this, getStatusBarTarget(), statusBarColor);
            }

            @Override
            public void showMoreView(Bundle menuInfo) {
                runOnUiThread(() -> {
                    applyMenuInfo(menuInfo);
                });
            }

            @Override
            public void close() {
                // Finishes directly, without the transition finishPage would use.
                finish();
            }

            @Override
            public void setHeaderText(String title) {
                showTitle(title);
            }

            @Override
            public String getWindowId() {
                return BaseWebActivity.this.getWindowId();
            }

            @Override
            public void setProgressBarStatus(boolean isLoading) {
                // The finished flag is set on the calling thread right away, while showing and
                // dismissing are posted to the UI thread; setState(0) shows the holder when it is
                // not already visible.
                if (getPageStateHelper() != null) {
                    ((LoadingProgressHolder) getPageStateHelper()).setFinished(isLoading);
                }
                runOnUiThread(() -> {
                    if (getPageStateHelper() != null) {
                        if (isLoading) {
                            if (!getPageStateHelper().isShowing()) {
                                getPageStateHelper().setState(0);
                            }
                        } else {
                            if (getPageStateHelper().isShowing()) {
                                getPageStateHelper().dismiss();
                            }
                        }
                    }
                });
            }

            @Override
            public void postWindowMessage(String eventType, String data) {
                // Posts a WebEvent carrying this window's id; observers in registerBusEvents drop
                // any event whose target id differs from their own.
                LiveBus.get(WebEvent.class).post(new WebEvent(eventType,getWindowId(),data));
            }

            @Override
            public void playVideoForWindow(String message) {
                runOnUiThread(() -> {
                    if (mOnPageControl != null) {
                        mOnPageControl.onMessage(message);
                    }
                });
            }

            @Override
            public void needDirectReturn() {
                // From now on back closes the activity even if the page has history.
                setCloseOnBack(true);
            }
        });
    }

    /**
     * Configures the title bar's "more" entry from a bundle with iconUrl and title: both present
     * shows icon and text with the text clickable, icon only shows just the icon clickable,
     * otherwise just the text. Each click runs onUxMoreAction in the page; nothing happens while
     * the header is hidden.
     */
    private void applyMenuInfo(Bundle menuInfo) {
        if (menuInfo == null) {
            return;
        }

        if (!params.isShowHeader()) {
            return;
        }

        String iconUrl = menuInfo.getString("iconUrl");
        String title = menuInfo.getString("title");

        ImageView moreIconView = mTitleBarViewHolder.getMoreIconView();

        TextView moreTextView = mTitleBarViewHolder.getMoreTextView();

        if (!TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(title)) {
            moreTextView.setVisibility(View.VISIBLE);
            moreIconView.setVisibility(View.VISIBLE);

            ImageLoader.getEngine().loadImage(BaseWebActivity.this, iconUrl, moreIconView);
            moreTextView.setText(title);
            moreTextView.setOnClickListener(v -> webView.evaluateJs("javascript:onUxMoreAction()"));
        } else if (!TextUtils.isEmpty(iconUrl)) {
            moreTextView.setVisibility(View.GONE);
            moreIconView.setVisibility(View.VISIBLE);

            ImageLoader.getEngine().loadImage(BaseWebActivity.this, iconUrl, moreIconView);
            moreIconView.setOnClickListener(v -> webView.evaluateJs("javascript:onUxMoreAction()"));
        } else {
            moreIconView.setVisibility(View.GONE);

            moreTextView.setVisibility(View.VISIBLE);
            moreTextView.setText(title);
            moreTextView.setOnClickListener(v -> webView.evaluateJs("javascript:onUxMoreAction()"));
        }
    }

    /**
     * The bar is shown and wired only when params request a header; headless windows get their
     * status bar styled here since setupTransparentStatusBar skipped them.
     */
    private void initTitleBar() {
        mTitleBarViewHolder = new TitleBarHolder(findViewById(R.id.title_tool_bar));
        if (this.params.isShowHeader()) {
            mTitleBarViewHolder.getRootView().setVisibility(View.VISIBLE);
            bindTitleBarActions();
        } else {
            mTitleBarViewHolder.getRootView().setVisibility(View.GONE);
        }
        if (isHeadless()) {
            applyStatusBar(BaseWebActivity.this, getStatusBarTarget(), statusBarColor);
        }
    }

    /**
     * Calls made before initWebView creates the bridge are silently dropped.
     */
    public void callJs(String method, Object... args) {
        if (mBridge != null) {
            mBridge.callJs(method, args);
        }
    }

    /**
     * View that receives top padding for the status bar: the title bar while a header is shown,
     * otherwise the root view.
     */
    public View getStatusBarTarget() {
        if (this.params.isShowHeader()) {
            return (View) mTitleBarViewHolder.getRootView();
        } else {
            return rootView;
        }
    }

    /**
     * Order matters: the bridge must exist before initJsBridge hands it to UxinJsCore, and both
     * clients must exist before the shared listener is attached.
     */
    private void initWebView() {
        // Window id is the creation time in milliseconds as text.
        setWindowId(String.valueOf(System.currentTimeMillis()));
        mBridge = new X5WebViewAdapter(webView);
        initJsBridge(BaseWebActivity.this, mBridge);
        // The chrome client comes from the web view itself; both clients get the same listener so
        // progress, title and error events land in one place.
        mChromeClient = webView.getX5WebChromeClient();
        mChromeClient.setPageEventListener(bridgeCallbacks);
        initWebClient();
        mWebViewClient.setPageEventListener(bridgeCallbacks);
        webView.setWebViewClient(mWebViewClient);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        if(this.params.isSupportRefresh()){
            mPullRefreshHeader.setEnabled(true);
            webView.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    // Refresh is allowed only while scrolled to the very top (t == 0), so pulling
                    // down mid-page scrolls the page instead of refreshing.
                    mPullRefreshHeader.setEnabled(t == 0);
                }

                @Override
                public void onScrollBegin(int l, int t, int oldl, int oldt) {

                }

                @Override
                public void onScrollEnd(int l, int t, int oldl, int oldt) {

                }
            });
        } else{
            mPullRefreshHeader.setEnabled(false);
        }

        // Interception of URLs is turned on only when params ask for self caching.
        if (mWebViewClient instanceof UrlInterceptWebViewClient) {
            ((UrlInterceptWebViewClient) mWebViewClient).setInterceptEnabled(this.params.isSelfCache());
        }


        setPageStateHelper(new LoadingProgressHolder());
        if (getPageStateHelper() != null) {
            getPageStateHelper().setContentView(rootView);
            // When the progress view closes in a non-headless window whose color is still the
            // default, schedules one palette-based restyle 100 ms later; the hasMessages check
            // keeps repeated dismissals from queuing duplicates.
            getPageStateHelper().setOnDismissListener(new HostCallback() {
                @Override
                public void onComplete() {
                    if(isHeadless()) {
                        return;
                    }
                    if (-1 != statusBarColor) {
                        return;
                    }
                    if (!statusBarHandler.hasMessages(MSG_APPLY_STATUS_BAR)) {
                        statusBarHandler.sendEmptyMessageDelayed(MSG_APPLY_STATUS_BAR, 100);
                    }
                }
            });
        }


        setOverlayManager(new ErrorViewHolder(mBridge));
        // The error layout is attached only when the overlay reports enabled; the last argument is
        // true for non-headless windows.
        if (mErrorHandler.isEnabled()) {
            View inflatedView = (View) findViewById(R.id.webview_error_layout);
            mErrorHandler.attachChildViews(inflatedView, mPullRefreshHeader,!isHeadless());
        }
        onBridgeReady(mBridge);
    }

    /**
     * True when no params are set or their status bar mode is 0.
     */
    public boolean isHeadless() {
        // No params, or screen mode 0, counts as headless; only headless windows let the page
        // toggle the title bar.
        BrowserConfig config = getPageParams();
        if (config == null) {
            return true;
        }
        return getPageParams().getScreenMode() == 0;
    }

    /**
     * One listener shared by the chrome and web clients; it dereferences mErrorHandler and
     * mTitleBarViewHolder, which holds because the first load starts only after initWebView has
     * set both.
     */
    private final PageEventListener bridgeCallbacks = new PageEventListener() {

        @Override
        public void onLoadError(int errorCode) {
            // Without a header, the error view's own back button (history via handleBackPress) and
            // close button (finish) are revealed, except in VideoWebActivity; with a header, the
            // title bar's close button is revealed instead.
            if (mErrorHandler.isEnabled()) {
                mErrorHandler.showErrorView(errorCode);
                if (!params.isShowHeader()) {
                    if (BaseWebActivity.this instanceof VideoWebActivity) {
                        return;
                    }


                    // A missing back view stops here, so the close view is then left untouched as
                    // well.
                    if (mErrorHandler.getErrorBackView() == null) {
                        return;
                    }
                    mErrorHandler.getErrorBackView().setVisibility(View.VISIBLE);
                    mErrorHandler.getErrorBackView()
                            .setOnClickListener(v -> handleBackPress());
                    if (mErrorHandler.getErrorCloseView() == null) {
                        return;
                    }

                    mErrorHandler.getErrorCloseView().setVisibility(View.VISIBLE);
                    mErrorHandler.getErrorCloseView()
                            .setOnClickListener(onBackClickListener);
                } else {
                    if (mTitleBarViewHolder.getCloseView() != null) {
                        mTitleBarViewHolder.getCloseView().setVisibility(View.VISIBLE);
                        mTitleBarViewHolder.getCloseView().setOnClickListener(onBackClickListener);
                    }
                }

            }
        }

        @Override
        public void onReceivedTitle(String title) {
            // The page's title is used only when params gave no fixed title and the received title
            // is not a default resource string.
            if (mTitleBarViewHolder.getTitleView() != null && TextUtils.isEmpty(getPageParams().getTitle()) && !ResourceUtils.isDefaultResource(title)) {
                mTitleBarViewHolder.getTitleView().setText(title);
            }
        }

        @Override
        public void onPageFinished() {
            // Dismissing the progress view also triggers the status-bar dismiss listener set in
            // initWebView.
            if (getPageStateHelper() != null) {
                getPageStateHelper().dismiss();
            }
            EventTracker.getInstance().finish();
        }

        @Override
        public boolean isErrorViewEnabled() {
            return mErrorHandler.isEnabled();
        }

        @Override
        public boolean shouldOverrideUri(Uri uri) {
            return DeepLinkHandler.getInstance().handleUri(uri);
        }

        @Override
        public void onProgressChanged(int progress) {

            if (getPageStateHelper() != null) {
                getPageStateHelper().setState(progress);
            }

            // Progress 0 marks a new load: the error view and title-bar close button are hidden so
            // a retry after an error starts clean.
            if (progress == 0) {
                EventTracker.getInstance().mark("开始渲染页面");
                mErrorHandler.hideErrorView();

                if (mTitleBarViewHolder.getCloseView() != null) {
                    mTitleBarViewHolder.getCloseView().setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Renders the top tenth of the web view into a bitmap and returns Palette's vibrant swatch
     * RGB, or white when there is none; a 2000 px tall view gives a 200 px strip. Draws the view,
     * so it belongs on the UI thread; a view under 10 px tall yields a zero-height bitmap request,
     * which throws and is caught in applyStatusBarStyle.
     */
    public int extractVibrantColor() {

        View contentView = webView;

        contentView.setDrawingCacheEnabled(true);
        contentView.buildDrawingCache();

        double pict = 0.1;
        int height = contentView.getHeight();
        int vHeight = (int) (height * pict);

        Bitmap bitmap = Bitmap.createBitmap(contentView.getWidth(), vHeight, Bitmap.Config.ARGB_8888);

        Canvas bitmapCanvas = new Canvas(bitmap);
        contentView.draw(bitmapCanvas);

        Palette mPalette = Palette.from(bitmap).generate();

        if (bitmap != null) {
            // Palette has already read the pixels, so the bitmap can be freed before the swatch is
            // read.
            bitmap.recycle();
        }


        contentView.destroyDrawingCache();
        Palette.Swatch mSwatch = mPalette.getVibrantSwatch();

        if (mSwatch != null) {
            Logger2.debug(mSwatch.toString());
            return mSwatch.getRgb();
        }


        return Color.WHITE;
    }

    public StatusCallback getPageListener() {
        return mOnPageControl;
    }

    public PullHeaderHost getOverlayManager() {
        return mErrorHandler;
    }

    public ViewController getPageStateHelper() {
        return mViewControl;
    }

    public BrowserConfig getPageParams() {
        return params;
    }

    /**
     * Finishes directly, unlike the title bar's back view, which goes through handleBackPress.
     */
    private final View.OnClickListener onBackClickListener = view -> finish();


    public String getWindowId() {
        return windowId;
    }

    /**
     * Returns true only when the press was consumed without leaving (fullscreen exited or history
     * stepped); false after finishing.
     */
    public boolean handleBackPress() {
        // A: If the fullscreen video is showing, exit fullscreen
        if (mChromeClient != null
                && mChromeClient.isVideoFullscreen()) {
            mChromeClient.exitFullscreen();
            return true;
        }
        // B: Back policy
        if (closeOnBack) {
            finishPage();
        } else {
            // C: Navigate within the page when there is history
            if (webView.canGoBackInPage()) {
                return webView.goBackInPage();
            } else {
                // D: No history left — perform page-level back/finish
                finishPage();
            }
        }
        return false;
    }

    /**
     * finishAfterTransition on Lollipop and later lets an exit transition play; earlier versions
     * just finish.
     */
    public void finishPage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }


    /**
     * Taken from the web view in initWebView; handles fullscreen video, file chooser results and
     * is released in onDestroy.
     */
    protected BaseChromeClient mChromeClient;

    /**
     * Created with the thread that builds the activity, so the delayed restyle runs on the main
     * thread where drawing the web view is allowed.
     */
    private Handler statusBarHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_APPLY_STATUS_BAR) {
                applyStatusBarStyle();
            }
        }
    };

    /**
     * Called before super.onCreate; merges intent extras, or an empty bundle, into params, which
     * is still null at that point unless a subclass set it first.
     */
    public void parseIntentParams() {
        Intent localIntent = getIntent();
        if (localIntent != null && localIntent.getExtras() != null) {
            this.params = BrowserConfig.fromBundle(this.params, localIntent.getExtras());
        } else {
            this.params = BrowserConfig.fromBundle(this.params, new Bundle());
        }
    }


    /**
     * params must exist before the window setup, title bar and web view read them, and the layout
     * must be set before initViews looks up views.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        EventTracker.getInstance().start();
        parseIntentParams();
        super.onCreate(savedInstanceState);
        setupTransparentStatusBar();
        EventTracker.getInstance().mark("开始创建界面");
        setContentView(getLayoutResId());
        initViews();
        initTitleBar();
        initWebView();
        loadInitialPage();
        registerBusEvents();
        // Observer bound to this activity's lifecycle.
        RemindReceiverObserver observer = new RemindReceiverObserver(this);
        getLifecycle().addObserver(observer);
    }

    /**
     * A new intent delivered to this instance loads its data URI in the existing web view; its
     * extras are not merged into params.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntentUri(intent);
    }

    /**
     * Notifies the page through the bridge that the window is in front again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mBridge != null) {
            mBridge.dispatchEvent("page_resume", "");
        }
    }

    /**
     * Notifies the page that the window is going to the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mBridge != null) {
            mBridge.dispatchEvent("page_pause", "");
        }
    }

    /**
     * The pending restyle is removed first so it cannot draw a destroyed web view; teardown
     * failures are logged and super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (statusBarHandler != null) {
                statusBarHandler.removeMessages(MSG_APPLY_STATUS_BAR);
            }
            if (mChromeClient != null) {
                mChromeClient.release();
            }
            webView.destroy();
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        super.onDestroy();
    }

    public void setOnPageListener(StatusCallback onPageControl) {
        mOnPageControl = onPageControl;
    }

    /**
     * Passes true to setLightStatusBar when the page top's vibrant color has luminance at least
     * 0.5; white scores 1.0 and so yields true.
     */
    public void applyStatusBarStyle() {
        try {
            StatusBarUtils.setLightStatusBar(this, ColorUtils.calculateLuminance(extractVibrantColor()) >= 0.5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty titles are ignored, so the page cannot clear the title this way.
     */
    public void showTitle(String title) {
        runOnUiThread(() -> {
            if (!TextUtils.isEmpty(title) && mTitleBarViewHolder.getTitleView() != null) {
                mTitleBarViewHolder.getTitleView().setText(title);
            }
        });
    }

    public void setOverlayManager(PullHeaderHost overlayManager) {
        mErrorHandler = overlayManager;
    }

    public void setPageStateHelper(ViewController pageStateHelper) {
        mViewControl = pageStateHelper;
    }

    public void setWindowId(String id) {
        this.windowId = id;
    }

    /**
     * Pads the top view below the status bar, then colors the bar and picks light mode from
     * luminance; skipped when there is no target view.
     */
    public void applyStatusBar(Activity context, View topMostView, int statusBarColor) {
        if (topMostView == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (topMostView != null) {
                    StatusBarUtils.adjustPadding(topMostView);
                }
                int color = statusBarColor;
                if (-1 == statusBarColor) {
                    color = app.core.common.ColorUtils.getColor(R.color.white);
                }


                StatusBarUtils.setStatusBarColor(context, color);
                // With the default -1 the luminance is white's 1.0, so light mode is requested.
                StatusBarUtils.setLightStatusBar(context, ColorUtils.calculateLuminance(statusBarColor) >= 0.5);
            }
        });
    }

    /**
     * Handles result for file choosing
     *
     * @param requestCode the request code returned in
     *                    {@link #onActivityResult(int, int, Intent)}
     * @param resultCode  Android Activity result code (Result.OK or others)
     * @param data        the intent from the system file choosing activity
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 goes to the chrome client's file chooser result, 2 to its compat path;
        // every result is also forwarded to the JS core.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            mChromeClient.onFileChooserResult(data, resultCode);

        } else if (requestCode == 2) {
            mChromeClient.onFileChooserResultCompat(data, resultCode);
        }
        if (mUxinJsCore != null) {
            mUxinJsCore.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void setCloseOnBack(boolean closeOnBack) {
        this.closeOnBack = closeOnBack;
    }

    protected void setBackDisabled(boolean disabled) {
        this.backDisabled = disabled;
    }

    /**
     * Only headless windows honor the page's header toggle; the choice is written into params so
     * getStatusBarTarget and applyMenuInfo follow it afterwards.
     */
    private void applyTitleBarVisibility(boolean show) {
        if (mTitleBarViewHolder.getRootView() == null) {
            return;
        }
        if (!isHeadless()) {
            return;
        }
        getPageParams().setShowHeader(show);
        mTitleBarViewHolder.getRootView().setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            bindTitleBarActions();
        }

        applyStatusBar(BaseWebActivity.this, getStatusBarTarget(), statusBarColor);
    }

    /**
     * May run several times as the page reshows the header; each call replaces the back listener
     * rather than adding another.
     */
    private void bindTitleBarActions() {

        if (!TextUtils.isEmpty(this.params.getTitle())) {
            mTitleBarViewHolder.getTitleView().setText(params.getTitle());
        }

        mTitleBarViewHolder.getBackView().setOnClickListener(view -> handleBackPress());
    }

    /**
     * Both observers are tied to this activity's lifecycle and stop with it.
     */
    private void registerBusEvents() {
        LiveBus.get(WebEvent.class).observe(this, msg -> {
            String sourceWindowId = msg.getWindowIdSender();
            String target = msg.getWindowIdTarget();
            if (!TextUtils.equals(target, getWindowId())) {
                return;
            }
            final JSONObject result = new JSONObject();
            try {
                result.put("source", sourceWindowId);
                result.put("message", msg.getMessage());
                // The JSON is escaped for a single-quoted JS string: backslashes are doubled
                // first, then quotes escaped, so it's becomes it\'s; escaping quotes first would
                // double the backslash just added.
                mBridge.execute("javascript:onUxWindowMessage('" + result.toString().replace("\\", "\\\\").replace("'", "\\'") + "')");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });
        // The message is access and refresh token split at the first '|', so "abc|def" gives abc
        // and def; forwarded only when the current page is on an app host.
        LiveBus.get("lb_key_re_auth",String.class).observe(this, msg -> {
            if (!TextUtils.isEmpty(msg) && UrlUtils.isAppHost(mBridge.getUrl())) {
                int pos = msg.indexOf("|");
                String accessToken = msg.substring(0, pos);
                String refreshToken = msg.substring(pos + 1);
                mBridge.callJs("onUxUserInfoRefreshed", accessToken, refreshToken);
            }

        });
    }

    /**
     * Before each load on an app host, writes ut=<access token> for the host's domain suffix, but
     * only when that domain has no cookie yet and a token exists; an existing cookie is never
     * overwritten here.
     */
    private void syncUserCookie(String selectedURL) {
        String domain = extractDomainSuffix(selectedURL);
        if (TextUtils.isEmpty(domain) || !UrlUtils.isAppHost(selectedURL)) {
            return;
        }
        // 取出已保存的 cookie
        String currentCookie = CookieHelper.getCookie(this, domain);

        // 缓存为空
        if (TextUtils.isEmpty(currentCookie)) {
            ArrayList<String> cookieBuffer = new ArrayList<>();
            // 取出登录凭证
            String ut = UserInfoHelper.getAccessToken();

            if (TextUtils.isEmpty(ut)) {
                return;
            }
            // 缓存登录凭证
            cookieBuffer.add("ut=" + ut);
            // 将缓存写入指定域名
            CookieHelper.setCookies(this, domain, cookieBuffer);
        }
    }

    /**
     * Hosts with two or more dots return everything from the first dot, so m.example.com gives
     * .example.com; a one-dot host such as example.com is returned whole; no dot, a non-http URL
     * or a parse failure gives an empty string.
     */
    private String extractDomainSuffix(String url) {
        String suffix = "";
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return suffix;
        }
        try {
            String host = Uri.parse(url).getHost();
            if (!TextUtils.isEmpty(host) && host.contains(".")) {
                suffix = host.indexOf(".") < host.lastIndexOf(".") ? host.substring(host.indexOf("."), host.length()) : host;
            }
        } catch (Exception e) {
            // ignore
        }
        return suffix;
    }

    /**
     * The cookie is synced before loading so the first request already carries it; null web view
     * or empty URL does nothing.
     */
    private void loadUrl(String url) {

        if (webView != null && !TextUtils.isEmpty(url)) {
            syncUserCookie(url);
            webView.loadUrl(url);
        }
    }


}
