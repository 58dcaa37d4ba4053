package com.valrivel.lib_web.view;

import android.content.Context;
import android.util.AttributeSet;

import app.core.web.client.BaseChromeClient;

/**
 * The system web view of the native web screens, with the page bridge of NativeBridgeWebView and
 * its own chrome client.
 */
public class NativeWebView extends NativeBridgeWebView {
    private final BaseChromeClient chromeClient;

    public NativeWebView(Context context) {
        this(context, null);
    }

    public NativeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setDomStorageEnabled(true);
        chromeClient = new BaseChromeClient(context);
        setWebChromeClient(chromeClient);
    }

    public BaseChromeClient getNativeWebChromeClient() {
        return chromeClient;
    }

    public boolean canNavigateBack() {
        return canGoBack();
    }

    public boolean navigateBack() {
        goBack();
        return true;
    }

    public void evaluateScript(String script) {
        execute(script);
    }

    /** Runs a script in the page, on the main thread. */
    public void execute(String script) {
        evaluateMessageSafely(script);
    }
}
