package com.valrivel.lib_web.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.common.web.base.BaseChromeClient;
import app.web.base.BaseWebViewClient;
import app.web.client.UrlInterceptWebViewClient;
import app.web.dns.HttpDnsService;
import lib.web.bridge.handler.ResponseCallback;
import lib.web.bridge.message.BridgeMessage;
import lib.web.bridge.message.BridgeUtil;
import lib.web.bridge.message.DefaultMessageHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's X5 web view: JavaScript on, its own chrome and web clients, and the page side of the
 * WebViewJavascriptBridge (vcomjs:// URLs, the page's message queue, messages to the page).
 */
@SuppressLint("SetJavaScriptEnabled")
public class X5WebView extends WebView {
    private BaseChromeClient chromeClient;
    private BaseWebViewClient webViewClient;
    private HttpDnsService httpDns;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, ResponseCallback> responseCallbacks = new HashMap<>();
    private final DefaultMessageHandler defaultHandler = new DefaultMessageHandler();
    /** Messages to the page wait here until its first load finishes. */
    private List<BridgeMessage> startupMessage = new ArrayList<>();

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebChromeClient(new BaseChromeClient(context));
        setWebViewClient(new UrlInterceptWebViewClient(this, context));
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
        if (client instanceof BaseChromeClient) {
            chromeClient = (BaseChromeClient) client;
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        if (client instanceof BaseWebViewClient) {
            webViewClient = (BaseWebViewClient) client;
        }
    }

    public BaseChromeClient getX5WebChromeClient() {
        return chromeClient;
    }

    public BaseWebViewClient getX5WebViewClient() {
        return webViewClient;
    }

    public HttpDnsService getHttpDns() {
        if (httpDns == null) {
            httpDns = new HttpDnsService();
        }
        return httpDns;
    }

    /** Runs a script in the page, on the main thread. */
    public void execute(String script) {
        mainHandler.post(() -> evaluateJavascript(script, null));
    }

    /** The page has queued messages ("vcomjs://__QUEUE_MESSAGE__/"): ask it for the queue. */
    public void flushMessageQueue() {
        String js = "javascript:WebViewJavascriptBridge._fetchQueue();";
        responseCallbacks.put(BridgeUtil.parseFunctionName(js), this::handleQueue);
        execute(js);
    }

    /** "vcomjs://return/{function}/{data}": hands the data to the callback waiting on it. */
    public void handleReturnData(String url) {
        String id = BridgeUtil.getCallbackIdFromUrl(url);
        ResponseCallback callback = id == null ? null : responseCallbacks.remove(id);
        if (callback != null) {
            callback.onCallBack(BridgeUtil.getDataFromUrl(url));
        }
    }

    private void handleQueue(String queue) {
        List<BridgeMessage> messages;
        try {
            messages = BridgeMessage.toArrayList(queue);
        } catch (Exception e) {
            return;
        }
        for (BridgeMessage m : messages) {
            if (!TextUtils.isEmpty(m.getResponseId())) {
                ResponseCallback callback = responseCallbacks.remove(m.getResponseId());
                if (callback != null) {
                    callback.onCallBack(m.getResponseData());
                }
            } else if (TextUtils.isEmpty(m.getHandlerName())) {
                String callbackId = m.getCallbackId();
                defaultHandler.handle(m.getData(), data -> {
                    if (!TextUtils.isEmpty(callbackId)) {
                        BridgeMessage response = new BridgeMessage();
                        response.setResponseId(callbackId);
                        response.setResponseData(data);
                        queueMessage(response);
                    }
                });
            }
        }
    }

    private void queueMessage(BridgeMessage message) {
        if (startupMessage != null) {
            startupMessage.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    public void dispatchMessage(BridgeMessage message) {
        String json = message.toJson();
        if (json != null) {
            execute("javascript:WebViewJavascriptBridge._handleMessageFromNative(" + org.json.JSONObject.quote(json) + ");");
        }
    }

    public List<BridgeMessage> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<BridgeMessage> messages) {
        startupMessage = messages;
    }
}
