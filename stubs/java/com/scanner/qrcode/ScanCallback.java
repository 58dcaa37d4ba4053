package com.scanner.qrcode;

/**
 * Stand-in for the QR scanner library's ScanCallback (com.scanner.qrcode; the library is not
 * served): receives the scanned text.
 */
public interface ScanCallback {

    void onResult(String result);
}
