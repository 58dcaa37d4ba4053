/*
 * Hosts a two-way message bridge between native code and page script in a WebView. send and
 * callHandler build a BridgeMessage in sendMessageInternal, which registers any callback in
 * responseCallbacks under a fresh id. dispatchOrQueue then either appends the message to
 * startupMessageQueue or escapes it into a javascript: command that uiHandler runs on its looper.
 * fetchQueue asks the page for its queued messages. It resolves answers against responseCallbacks
 * and passes requests to a handler from messageHandlers or defaultHandler, whose reply travels
 * back through dispatchOrQueue.
 */
package com.valrivel.lib_web.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import lib.web.bridge.request.LoadUrlRequest;
import lib.web.bridge.message.BridgeUtil;
import lib.web.bridge.message.BridgeMessage;
import lib.web.bridge.message.DefaultMessageHandler;
import lib.web.bridge.handler.MessageHandler;
import lib.web.bridge.handler.ResponseCallback;
import lib.web.bridge.handler.JsBridge;
import app.push.util.Logger2;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class NativeBridgeWebView extends WebView implements JsBridge {
    public static final String JS_BRIDGE_FILE = "WebViewJavascriptBridge.js";
    /**
     * 2 * 1024 * 1024 = 2,097,152 characters. Below KITKAT, commands of at least this length also go
     * to loadUrl, since evaluateJavascript is not available there.
     */
    public static final int MAX_EVAL_LENGTH = 2 * 1024 * 1024;

    /**
     * Pre-incremented for each callback id, so the first id uses 1; only sendMessageInternal
     * changes it.
     */
    public long callbackIdCounter = 0;

    /**
     * Pending replies keyed by callback id; sendMessageInternal and evaluateWithCallback add
     * entries, and fetchQueue or handleResponse removes them once resolved.
     */
    public Map<String, ResponseCallback> responseCallbacks = new HashMap<>();
    /**
     * Named handlers that page messages address by handlerName; there is at most one per name, and
     * a later registration replaces the earlier one.
     */
    public Map<String, MessageHandler> messageHandlers = new HashMap<>();
    /**
     * Used for page messages without a handler name; setDefaultHandler can replace it, and if it
     * is set to null those messages are ignored.
     */
    public MessageHandler defaultHandler = new DefaultMessageHandler();

    /**
     * While non-null, every outgoing message, replies included, is appended here instead of sent;
     * it starts as an empty list, so nothing from send, callHandler or replies reaches the page
     * until setStartupMessage is given null.
     */
    public List<BridgeMessage> startupMessageQueue = new ArrayList<>();

    public final static int MSG_HANDLE_MESSAGE = 1;
    public final static int MSG_LOAD_URL = 2;
    public final static int MSG_LOAD_URL_HEADERS = 3;
    public final static int MSG_RESERVED = 4;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the view; posted commands and loads execute there in post order.
     */
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_HANDLE_MESSAGE: {
                    String data = (String) msg.obj;
                    evaluateMessage(data);
                }
                break;
                case MSG_LOAD_URL: {
                    String url = (String) msg.obj;
                    loadUrl(url);
                }
                break;
                case MSG_LOAD_URL_HEADERS: {
                    LoadUrlRequest request = (LoadUrlRequest) msg.obj;
                    // Calls super directly, because this class's two-argument loadUrl only posts
                    // MSG_LOAD_URL_HEADERS again, so calling it here would loop without ever
                    // loading.
                    NativeBridgeWebView.super.loadUrl(request.url, request.headers);
                }
                break;
                default:
                    break;
            }
        }
    };

    public NativeBridgeWebView(Context context) {
        super(context);
        // Every constructor ends here, so the settings apply however the view is created or
        // inflated.
        initWebView();
    }

    public NativeBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public NativeBridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

    private void evaluateMessage(String fetchMessageQueue) {
        Logger2.d("分发message--------------" + fetchMessageQueue);
        // From KITKAT on, the command is evaluated in place and its result is only logged; earlier
        // versions fall back to loadUrl with the javascript: string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            super.evaluateJavascript(fetchMessageQueue, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger2.d("---evaluateJavascript-1--" + value);
                }
            });
        } else {
            if (fetchMessageQueue.length() >= MAX_EVAL_LENGTH) {
                loadUrl(fetchMessageQueue);
            } else {
                loadUrl(fetchMessageQueue);
            }
        }
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        // 隐藏滚动条
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        WebSettings settings = getSettings();

        settings.setJavaScriptEnabled(true);

        //设置debug状态, 4.4以上才支持该debug方案
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This switch is process-wide, not just for this view: remote debugging of web content
            // is on exactly when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled(isAppDebuggable());
        }
    }

    private boolean isAppDebuggable() {
        ApplicationInfo info = getContext().getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 发送数据
     *
     * @param message JS发送消息时可带--data-自定义参数 为字符串
     */
    @Override
    public void send(String message) {
        send(message, null);
    }

    /**
     * 发送数据，并可以获取返回
     *
     * @param data     JS发送消息时可带--data-自定义参数 为字符串
     * @param callBack 发送消息并获取JS返回 执行ResponseCallBack
     */
    @Override
    public void send(String data, ResponseCallback callBack) {
        sendMessageInternal(null, data, callBack);
    }

    /**
     * 调用方案
     */
    public void callHandler(String handlerName, String data, ResponseCallback callBack) {
        sendMessageInternal(handlerName, data, callBack);
    }

    /**
     * 加载URL
     *
     * @param url input url
     */
    @Override
    public void loadUrl(String url) {
        // Exceptions from the platform load are printed and swallowed, so callers, including
        // uiHandler, never see them.
        try {
            super.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载URL 带自定义header
     *
     * @param url     input url
     * @param headers custom header
     */
    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        // Always deferred, even on the main thread; the load happens when uiHandler handles the
        // message.
        Message msg = uiHandler.obtainMessage(MSG_LOAD_URL_HEADERS, new LoadUrlRequest(url, headers));
        uiHandler.sendMessage(msg);
    }

    /**
     * 设置默认的处理handler
     */
    public void setDefaultHandler(MessageHandler handler) {
        defaultHandler = handler;
    }

    /**
     * 设置启动消息队列
     */
    public void setStartupMessage(List<BridgeMessage> messageList) {
        // Passing null ends queuing, and later messages go straight to dispatchMessageToJs;
        // messages already in the old list are not sent by this method.
        startupMessageQueue = messageList;
    }

    /**
     * 注册一个native methods offer JavaScript to use H5 含有返回通知
     *
     * @param handlerName 方法名称
     * @param handler     事件回调（传入参数和回调通知）
     */
    public void registerHandler(String handlerName, MessageHandler handler) {
        // A null handler is ignored rather than stored, so it cannot hide an earlier registration
        // under the same name.
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * 取消注册
     *
     * @param handlerName 方法名称
     */
    public void unregisterHandler(String handlerName) {
        if (handlerName != null) {
            messageHandlers.remove(handlerName);
        }
    }

    private void dispatchOrQueue(BridgeMessage bridgeMessage) {
        if (startupMessageQueue != null) {
            startupMessageQueue.add(bridgeMessage);
        } else {
            this.dispatchMessageToJs(bridgeMessage);
        }
    }

    public List<BridgeMessage> getStartupMessage() {
        return startupMessageQueue;
    }

    private void sendMessageInternal(String handlerName, String data, ResponseCallback callBack) {
        BridgeMessage m = new BridgeMessage();
        // Empty or null data leaves the message field unset rather than storing an empty string.
        if (!TextUtils.isEmpty(data)) {
            m.setData(data);
        }

        if (callBack != null) {
            // Example: with the counter at 4 and the thread's CPU clock at 230 ms, the id is
            // JAVA_CB_5_230; the counter keeps ids distinct even when the time part repeats.
            String callbackStr = String.format("JAVA_CB_%s", ++callbackIdCounter + "_" + SystemClock.currentThreadTimeMillis());
            responseCallbacks.put(callbackStr, callBack);
            m.setCallbackId(callbackStr);
        }
        if (!TextUtils.isEmpty(handlerName)) {
            m.setHandlerName(handlerName);
        }
        dispatchOrQueue(m);
    }

    public void dispatchMessageToJs(BridgeMessage bridgeMessage) {
        String messageJson = bridgeMessage.toJson();
        if (messageJson != null) {
            // Escaping for a single-quoted JS string inside a javascript: URL. A backslash not
            // followed by u, t, r or n is doubled. A quote or apostrophe preceded by a
            // non-backslash character gets a backslash. Below KITKAT, %7B, %7D and %22 become
            // %257B, %257D and %2522, so the URL decoding of loadUrl gives the original text back.
            String escapedJson = messageJson.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2")
                    .replaceAll("(?<=[^\\\\])(\")", "\\\\\"")
                    .replaceAll("(?<=[^\\\\])(')", "\\\\'");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                escapedJson = escapedJson.replaceAll("%7B", URLEncoder.encode("%7B"))
                        .replaceAll("%7D", URLEncoder.encode("%7D"))
                        .replaceAll("%22", URLEncoder.encode("%22"));
            }
            // Example: the JSON {"a":"x'y"} becomes the argument '{\"a\":\"x\'y\"}', so neither
            // kind of quote ends the single-quoted literal early.
            String javascriptCommand = String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');",
                    escapedJson);

            // The command is posted rather than run directly, so dispatchMessageToJs may be called
            // from any thread.
            Message msg = uiHandler.obtainMessage();
            msg.what = MSG_HANDLE_MESSAGE;
            msg.obj = javascriptCommand;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * 在主线程执行JS
     */
    public void evaluateMessageSafely(String data) {
        // On the main thread the command runs at once; on any other thread it is posted and runs
        // later on uiHandler's looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            evaluateMessage(data);
        } else {
            Message msg = uiHandler.obtainMessage(MSG_HANDLE_MESSAGE, data);
            uiHandler.sendMessage(msg);
        }
    }

    public void loadUrlSafely(String url) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadUrl(url);
        } else {
            Message msg = uiHandler.obtainMessage();
            msg.what = MSG_LOAD_URL;
            msg.obj = url;
            uiHandler.sendMessage(msg);
        }
    }

    public void fetchQueue() {
        // Off the main thread this method does nothing: no fetch is issued and no message is
        // posted.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // The callback is stored under a key parsed from this command, and it runs only when
            // handleResponse receives a URL whose callback id matches that key.
            evaluateWithCallback("javascript:WebViewJavascriptBridge._fetchQueue();", new ResponseCallback() {
                @Override
                public void onCallBack(String responseData) {
                    // deserializeMessage
                    List<BridgeMessage> list = null;
                    try {
                        // A parse failure is printed and abandons the whole batch.
                        list = BridgeMessage.toArrayList(responseData);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    if (list == null || list.size() == 0) {
                        return;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        BridgeMessage m = list.get(i);

                        String responseId = m.getResponseId();
                        // 是否是response Callback 执行后为true —— JS执行后的通知
                        if (!TextUtils.isEmpty(responseId)) {
                            // A responseId marks the page's answer to an earlier native send, and
                            // the callback is looked up by that id.
                            ResponseCallback function = responseCallbacks.get(responseId);
                            String responseDataStr = m.getResponseData();
                            if (function != null) {
                                function.onCallBack(responseDataStr);
                            }
                            // The entry is removed even when no callback was found, so each id is
                            // resolved at most once.
                            responseCallbacks.remove(responseId);
                        } else {
                            String callbackId = m.getCallbackId();
                            // 是否含有执行结果返回
                            ResponseCallback responseFunction;
                            if (!TextUtils.isEmpty(callbackId)) {
                                // The reply wraps the handler's data in a message whose responseId
                                // is the page's callbackId and sends it through dispatchOrQueue,
                                // so while startup queuing is on the reply also waits.
                                responseFunction = new ResponseCallback() {
                                    @Override
                                    public void onCallBack(String data) {
                                        BridgeMessage responseMsg = new BridgeMessage();
                                        responseMsg.setResponseId(callbackId);
                                        responseMsg.setResponseData(data);
                                        // 回传数据给JS，执行对应callbackId的处理
                                        dispatchOrQueue(responseMsg);
                                    }
                                };
                            } else {
                                // Without a callbackId the handler still receives a non-null
                                // callback, so it can call it without checking.
                                responseFunction = new ResponseCallback() {
                                    @Override
                                    public void onCallBack(String data) {
                                        // no logic
                                    }
                                };
                            }
                            // 有无注入的处理
                            MessageHandler handler;
                            // A named message uses only messageHandlers; an unregistered name
                            // yields no handler, never the default one.
                            if (!TextUtils.isEmpty(m.getHandlerName())) {
                                handler = messageHandlers.get(m.getHandlerName());
                            } else {
                                handler = defaultHandler;
                            }

                            // With no handler the message is dropped and responseFunction is never
                            // called, so the page gets no reply.
                            if (handler != null) {
                                handler.handle(m.getData(), responseFunction);
                            }
                        }
                    }
                }
            });
        }
    }

    public void handleResponse(String message) {
        // Both the id and the data come from BridgeUtil parsing of the message URL; a null id ends
        // the method.
        String resCallbackId = BridgeUtil.getCallbackIdFromUrl(message);

        if (null != resCallbackId) {
            ResponseCallback resCallback = responseCallbacks.get(resCallbackId);
            String responseDataStr = BridgeUtil.getDataFromUrl(message);
            if (null != resCallback) {
                resCallback.onCallBack(responseDataStr);
                // Removed only after a matching callback has been called; an unknown id leaves the
                // map unchanged.
                responseCallbacks.remove(resCallbackId);
            }
        }
    }

    /**
     * The command is loaded right away on the calling thread, and the callback is keyed by the
     * name BridgeUtil parses from it; a later call that yields the same key replaces the earlier
     * callback.
     */
    public void evaluateWithCallback(String javascriptCommand, ResponseCallback responseCallback) {
        loadUrl(javascriptCommand);
        String id = BridgeUtil.parseFunctionName(javascriptCommand);
        responseCallbacks.put(id, responseCallback); // 缓存返回
    }
}
