package com.dueeeke.videoplayer.util;

import android.util.Log;

/**
 * Stand-in for DKVideoPlayer's logger L (the library is not served): writes to logcat.
 */
public final class L {

    private static final String TAG = "DKPlayer";

    private L() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
