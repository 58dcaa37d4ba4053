package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

/**
 * Stand-in for X5's WebView extension (vendor SDK, not served). The stand-in WebView runs on the
 * system WebView, which has no X5 extension, so getX5WebViewExtension() returns null.
 */
public interface IX5WebViewExtension {
    Object invokeMiscMethod(String method, Bundle data);
}
