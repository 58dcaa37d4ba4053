/*
 * Groups static helpers that take a ShareHelper.ShareCallback with a Platform for the share error
 * and cancellation cases.
 */
package app.umeng.share;

import com.valrivel.umeng.Platform;

/**
 * 分享回调
 */
public final class ShareCallbacks {
    public static void notifyError(ShareHelper.ShareCallback callback, final Platform platform, final Throwable throwable) {
    }

    public static void notifyCancel(ShareHelper.ShareCallback callback, final Platform platform) {
    }

}
