package com.tencent.smtt.sdk;

/**
 * Stand-in for X5's ValueCallback (vendor SDK, not served): the same contract as
 * android.webkit.ValueCallback, which it extends so the system WebView can call it directly.
 */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
