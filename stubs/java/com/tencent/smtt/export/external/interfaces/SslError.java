package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for X5's SslError (vendor SDK, not served); the stand-in WebView backs it with
 * android.net.http.SslError.
 */
public interface SslError {
    int getPrimaryError();

    String getUrl();
}
