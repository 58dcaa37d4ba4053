package com.scan.qrcode.builder;

import android.content.Context;

import com.scan.qrcode.ScanCallback;

/**
 * Stand-in for the QR scanner library's QrScannerBuilder (com.scan.qrcode; the library is not
 * served). Scanning needs the camera, which is a device: no scan screen is started here.
 * forResult keeps the callback as the open scan, and the text handed to {@link #deliverResult}
 * (by a scan screen or a test) goes to it once.
 */
public final class QrScannerBuilder {

    private static ScanCallback sPending;

    private QrScannerBuilder() {
    }

    public static QrScannerBuilder from(Context context) {
        return new QrScannerBuilder();
    }

    // unsure: what the library's flag switches on (in its scan screen) is not known; nothing to act on here.
    public QrScannerBuilder setEnabled(boolean enabled) {
        return this;
    }

    public void forResult(ScanCallback callback) {
        sPending = callback;
    }

    /** Hands a scanned text to the open scan's callback; false when no scan is open. */
    public static boolean deliverResult(String result) {
        ScanCallback callback = sPending;
        sPending = null;
        if (callback == null) {
            return false;
        }
        callback.onResult(result);
        return true;
    }
}
