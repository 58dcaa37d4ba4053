package com.valrivel.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thread pools for the app's background work.
 */
public class ThreadUtils {
    public static ExecutorService getFixedPool(int size) {
        return Executors.newFixedThreadPool(size);
    }
}
