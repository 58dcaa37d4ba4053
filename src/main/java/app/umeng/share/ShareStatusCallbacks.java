/*
 * Static helpers taking a ShareStatusCallback and a string platform code for the share error and
 * cancellation cases.
 */
package app.umeng.share;

public final class ShareStatusCallbacks {

    public static void notifyError(ShareHelper.ShareStatusCallback callback, final String platform, final Throwable throwable) {
    }

    public static void notifyCancel(ShareHelper.ShareStatusCallback callback, final String platform) {
    }

}
