package app.web.client;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.valrivel.lib_web.view.X5WebView;

import app.web.base.BaseWebViewClient;
import lib.web.bridge.message.BridgeMessage;
import app.web.dns.HttpDnsService;
import app.web.dnsproxy.DnsInterceptor;
import app.web.intercept.InterceptorManager;
import app.web.intercept.ResponseConverter;
import app.push.util.Logger2;
import app.web.util.WebFeatureFlags;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UrlInterceptWebViewClient extends BaseWebViewClient {

    public X5WebView webView;
    public Context context;
    public HttpDnsService httpDnsService;
    public DnsInterceptor dnsInterceptor;
    public boolean interceptEnabled;

    public UrlInterceptWebViewClient(X5WebView webView, Context context) {
        super(webView, context);
        this.webView = webView;
        this.context = context;
        // The DNS pair is built only when the flag is on, so dnsInterceptor otherwise stays null
        // and shouldInterceptRequest falls through to the other paths.
        if (WebFeatureFlags.isHttpDnsEnabled() && httpDnsService==null){
            httpDnsService = webView.getHttpDns();
            dnsInterceptor =  new DnsInterceptor(httpDnsService);
        }
        // Initial value comes from the feature flag; setInterceptEnabled can change it later,
        // which affects both shouldInterceptRequest overloads.
        interceptEnabled = WebFeatureFlags.isInterceptEnabled();
    }

    /**
     * 是否需要拦截UrlLoading
     */
    public boolean isInterceptedUrl(String url) {
        // Returning false leaves the decision to the base client in both shouldOverrideUrlLoading
        // overloads.
        return false;
    }

    public void setInterceptEnabled(boolean mInterceptEnabled) {
        interceptEnabled = mInterceptEnabled;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        // A non-null DNS interceptor wins regardless of interceptEnabled, and it receives the
        // field webView rather than the parameter.
        if (dnsInterceptor != null){
            return this.dnsInterceptor.interceptRequest(this.webView, request);
        }

        if (interceptEnabled) {
            return ResponseConverter.toWebResourceResponse(InterceptorManager.getInstance().interceptRequest(request));
        } else {
            return super.shouldInterceptRequest(webView, request);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Logger2.d("-------shouldOverrideUrlLoading----1---" + url);

        boolean handleJsBridge = WebFeatureFlags.isJsBridgeEnabled(context);
        if (!handleJsBridge) {
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            // Decoding lets percent-encoded bridge URLs match the prefixes below; if decoding
            // throws, the raw URL is checked instead.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (url.startsWith("vcomjs://return/")) {
            this.webView.handleReturnData(url);
            return true;
        }
        if (url.startsWith("vcomjs://")) {
            this.webView.flushMessageQueue();
            return true;
        }
        return isInterceptedUrl(url) || super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {

        // This string overload ignores the DNS interceptor and consults only the interceptEnabled
        // switch.
        if (interceptEnabled) {
            return ResponseConverter.toWebResourceResponse(InterceptorManager.getInstance().interceptUrl(url));
        } else {
            return super.shouldInterceptRequest(webView, url);
        }
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        Logger2.d("-------shouldOverrideUrlLoading----2---" + request.getUrl().toString());
        boolean handleJsBridge = WebFeatureFlags.isJsBridgeEnabled(context);
        if (!handleJsBridge) {
            return false;
        }
        // Below Android N the bridge prefixes are not checked here, and the request goes straight
        // to the base client.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String url = request.getUrl().toString();
            if (TextUtils.isEmpty(url)) {
                return false;
            }

            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            if (url.startsWith("vcomjs://return/")) {
                this.webView.handleReturnData(url);
                return true;
            }
            if (url.startsWith("vcomjs://")) {
                this.webView.flushMessageQueue();
                return true;
            }
            return isInterceptedUrl(url) || super.shouldOverrideUrlLoading(webView, request);
        }
        return super.shouldOverrideUrlLoading(webView, request);

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Messages queued before the page finished loading are sent now; nulling the list
        // afterwards keeps a later onPageFinished from sending them again.
        if (this.webView.getStartupMessage() != null) {
            for (BridgeMessage message : this.webView.getStartupMessage()) {
                this.webView.dispatchMessage(message);
            }

            this.webView.setStartupMessage(null);
        }
    }

}
