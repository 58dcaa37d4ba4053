package app.web.util;

import android.content.Context;

import com.valrivel.lib_base.config.AppConfig;

/**
 * Switches of the web container. HTTP DNS and request interception are off unless a page asks for
 * its own cache; the page bridge is on. The X5 core is not loaded here (its stand-in hosts the
 * system WebView), so the X5 debug tip never shows.
 */
public class WebFeatureFlags {

    public static boolean isHttpDnsEnabled() {
        return false;
    }

    public static boolean isInterceptEnabled() {
        return false;
    }

    public static boolean isJsBridgeEnabled(Context context) {
        return true;
    }

    public static boolean isDebug() {
        return AppConfig.getInstance().getConfig().isDebug();
    }

    public static boolean isX5Kernel() {
        return false;
    }
}
