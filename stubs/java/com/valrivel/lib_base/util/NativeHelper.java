package com.valrivel.lib_base.util;

/**
 * Stand-in for the app's JNI library (its native code is not in this build). The library derives
 * the app's key from the signing certificate's MD5; this stand-in has no such code and gives no
 * key, so every caller takes its own failure branch.
 */
public class NativeHelper {
    private static final NativeHelper INSTANCE = new NativeHelper();

    public static NativeHelper getInstance() {
        return INSTANCE;
    }

    public String stringFromJNI(String signatureMd5) {
        return null;
    }
}
