package app.feature.web.core;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The page side of a web screen: loads, scripts and calls into the page's JS functions. Native
 * events (page_resume, page_pause ...) reach the page's bridge handlers once the page has
 * registered them.
 */
public abstract class WebAdapter {
    private final Set<String> events = new HashSet<>();

    public abstract View getRootView();

    public abstract void setVideoScreenMode(int mode);

    public abstract void addJavascriptInterface(Object object, String name);

    public abstract void loadUrl(String url);

    public abstract void loadUrlWithHeaders(String url, Map<String, String> headers);

    /** The address of the page shown now; read on the main thread, as the web view's calls are. */
    public abstract String getUrl();

    public abstract void openCommonWeb(Context context, Bundle bundle);

    public abstract void reloadOrGoBack();

    public abstract void reload();

    /** Runs a script ("javascript:..." as the code writes it) in the page. */
    public abstract void execute(String script);

    public abstract void requestDisallowInterceptTouchEvent(boolean disallowIntercept);

    /** Calls the page function with the arguments: text quoted, JSON objects and numbers as they are. */
    public void callJs(String function, Object... args) {
        StringBuilder js = new StringBuilder("javascript:").append(function).append('(');
        for (int i = 0; args != null && i < args.length; i++) {
            Object arg = args[i];
            if (i > 0) {
                js.append(',');
            }
            if (arg instanceof String) {
                js.append(JSONObject.quote((String) arg));
            } else {
                js.append(arg instanceof JSONObject || arg instanceof JSONArray || arg instanceof Number
                        || arg instanceof Boolean ? arg.toString() : "null");
            }
        }
        execute(js.append(')').toString());
    }

    /** Names (comma-separated) of the native events the page listens to. */
    public void registerEvents(String names) {
        for (String name : names.split(",")) {
            if (!name.trim().isEmpty()) {
                events.add(name.trim());
            }
        }
    }

    /** A registered event goes to the page's onUxNativeMessage(event, data). */
    public void dispatchEvent(String event, String data) {
        if (events.contains(event)) {
            callJs("onUxNativeMessage", event, data);
        }
    }

    /** The signed-in user changed: the page is loaded again for the new user. */
    public void notifyUserInfoChanged() {
        reload();
    }
}
