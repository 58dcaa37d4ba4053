package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for X5's chrome-client interface (the X5 browser core is a vendor SDK, not served);
 * only its custom-view callback type is used.
 */
public interface IX5WebChromeClient {

    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
