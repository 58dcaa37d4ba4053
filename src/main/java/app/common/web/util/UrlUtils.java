package app.common.web.util;

import android.net.Uri;

import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.config.AppConfig;

import app.util.DomainUtil;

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

    /**
     * Whether the address is on one of the app's own hosts: its server's (the center pages) or its
     * area's portal (the area pages). The user's token and local files go to these hosts only.
     */
    public static boolean isAppHost(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        Domain domain = DomainUtil.getCurrentDomain();
        return host != null && (host.equalsIgnoreCase(Uri.parse(AppConfig.getInstance().getConfig().getCenterServerUrl()).getHost())
                || domain != null && domain.getPortal_url() != null && host.equalsIgnoreCase(Uri.parse(domain.getPortal_url()).getHost()));
    }
}
