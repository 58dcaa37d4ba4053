/*
 * Groups static helpers that take an AuthHelper.AuthCallback with a Platform for the authorization
 * error and cancellation cases.
 */
package app.umeng.share;

import com.valrivel.umeng.Platform;

/**
 * 授权回调通知
 */
public final class AuthCallbacks {

    public static void notifyError(AuthHelper.AuthCallback callback, final Platform platform, final Throwable throwable) {

    }

    public static void notifyCancel(AuthHelper.AuthCallback callback, final Platform platform) {
    }
}
