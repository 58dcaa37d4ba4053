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
}
