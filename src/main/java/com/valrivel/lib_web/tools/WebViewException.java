/*
 * Unchecked exception that carries an integer code beside its message; the code defaults to 0.
 */
package com.valrivel.lib_web.tools;

/**
 * Description :
 * PS : 异常
 */
public class WebViewException extends RuntimeException {
    public int mCode = 0;

    public WebViewException(String msg) {
        super(msg);
    }

    public WebViewException(int code, String msg) {
        super(msg);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg(){
        return getMessage();
    }

    public WebViewException(Throwable cause) {
        super(cause);
        // Wrapping a WebViewException keeps its code; any other cause leaves the code at 0.
        if (cause instanceof WebViewException) {
            mCode = ((WebViewException) cause).getCode();
        }
    }
}
