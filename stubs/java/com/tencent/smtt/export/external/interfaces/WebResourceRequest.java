package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

import java.util.Map;

/**
 * Stand-in for X5's WebResourceRequest (vendor SDK, not served); the stand-in WebView fills it
 * from android.webkit.WebResourceRequest.
 */
public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();

    boolean isRedirect();

    boolean hasGesture();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
