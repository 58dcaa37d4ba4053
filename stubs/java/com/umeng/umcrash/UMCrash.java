package com.umeng.umcrash;

import android.util.Log;

/**
 * Stand-in for Umeng APM crash reporting (vendor service, not served): there is no crash upload,
 * so the callback is never asked, and custom logs are only written to the local log.
 */
public class UMCrash {

    public static void registerUMCrashCallback(UMCrashCallback callback) {
    }

    public static void generateCustomLog(String log, String type) {
        Log.d("UMCrash", type + ": " + log);
    }
}
