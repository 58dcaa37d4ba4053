package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for X5's SslErrorHandler (vendor SDK, not served); the stand-in WebView backs it with
 * android.webkit.SslErrorHandler.
 */
public interface SslErrorHandler {
    void proceed();

    void cancel();
}
