package lib.web.bridge.message;

/**
 * Parses the bridge's return URLs, "vcomjs://return/{function}/{data}", and the function name of a
 * "javascript:WebViewJavascriptBridge.{function}();" command.
 */
public class BridgeUtil {
    public static final String RETURN_DATA = "vcomjs://return/";

    /** The function name of a return URL, which is the id its callback was stored under. */
    public static String getCallbackIdFromUrl(String url) {
        if (url == null || !url.startsWith(RETURN_DATA)) {
            return null;
        }
        String rest = url.substring(RETURN_DATA.length());
        int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    /** The data of a return URL, or null when it carries none. */
    public static String getDataFromUrl(String url) {
        if (url == null || !url.startsWith(RETURN_DATA)) {
            return null;
        }
        String rest = url.substring(RETURN_DATA.length());
        int slash = rest.indexOf('/');
        return slash < 0 || slash == rest.length() - 1 ? null : rest.substring(slash + 1);
    }

    /** "javascript:WebViewJavascriptBridge._fetchQueue();" gives "_fetchQueue". */
    public static String parseFunctionName(String jsUrl) {
        String name = jsUrl.replace("javascript:WebViewJavascriptBridge.", "");
        int paren = name.indexOf('(');
        return paren < 0 ? name : name.substring(0, paren);
    }
}
