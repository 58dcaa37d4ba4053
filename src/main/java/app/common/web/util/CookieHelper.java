package app.common.web.util;

import android.content.Context;
import android.webkit.CookieManager;

import java.util.List;

/**
 * Cookies the web views send, by domain.
 */
public class CookieHelper {

    public static String getCookie(Context context, String domain) {
        return CookieManager.getInstance().getCookie(domain);
    }

    public static void setCookies(Context context, String domain, List<String> cookies) {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        for (String cookie : cookies) {
            manager.setCookie(domain, cookie);
        }
        manager.flush();
    }
}
