package app.common.web.util;

import android.net.Uri;

/**
 * URL helpers for pages opened in the app.
 */
public class UrlUtils {
    /** Percent-encodes what a URL may not carry as is (spaces, non-ASCII), keeping its structure. */
    public static String encode(String url) {
        return Uri.encode(url, ":/?#[]@!$&'()*+,;=%-._~");
    }

    /**
     * After a failed load, a page that is no web address (a link to another app or scheme) is left
     * by going back; a web address is loaded again.
     */
    public static boolean shouldGoBack(String url) {
        return url != null && !url.startsWith("http") && !url.startsWith("file:");
    }
}
