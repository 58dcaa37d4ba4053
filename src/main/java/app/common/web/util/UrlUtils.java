package app.common.web.util;

/**
 * Web page address checks.
 */
public class UrlUtils {

    /**
     * After a failed load, a page that is no web address (a link to another app or scheme) is left
     * by going back; a web address is loaded again.
     */
    public static boolean shouldGoBack(String url) {
        return url != null && !url.startsWith("http") && !url.startsWith("file:");
    }
}
