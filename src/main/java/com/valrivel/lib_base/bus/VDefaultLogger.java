/*
 * Adapts LiveEventBus logging to android.util.Log under one tag, mapping java.util.logging levels:
 * SEVERE to error, WARNING to warn, INFO to info, CONFIG to debug, and any other level but OFF,
 * such as FINE, to verbose. The two methods differ only in passing the Throwable along.
 */
package com.valrivel.lib_base.bus;

import android.util.Log;

import com.jeremyliao.liveeventbus.logger.Logger;

import java.util.logging.Level;

/**
 * 默认日志 log
 */
public class VDefaultLogger implements Logger {
    public static final String TAG = "demo-LiveEventBus";

    @Override
    public void log(Level level, String msg) {
        if (level == Level.SEVERE) {
            Log.e(TAG, msg);
        } else if (level == Level.WARNING) {
            Log.w(TAG, msg);
        } else if (level == Level.INFO) {
            Log.i(TAG, msg);
        } else if (level == Level.CONFIG) {
            Log.d(TAG, msg);
        } else if (level != Level.OFF) {
            Log.v(TAG, msg);
        }
    }

    @Override
    public void log(Level level, String msg, Throwable th) {
        if (level == Level.SEVERE) {
            Log.e(TAG, msg, th);
        } else if (level == Level.WARNING) {
            Log.w(TAG, msg, th);
        } else if (level == Level.INFO) {
            Log.i(TAG, msg, th);
        } else if (level == Level.CONFIG) {
            Log.d(TAG, msg, th);
        } else if (level != Level.OFF) {
            Log.v(TAG, msg, th);
        }
    }
}
