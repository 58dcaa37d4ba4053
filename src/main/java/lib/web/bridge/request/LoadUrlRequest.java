package lib.web.bridge.request;

import java.util.Map;

/**
 * A page load with extra request headers, posted to the web view's UI handler.
 */
public class LoadUrlRequest {
    public String url;
    public Map<String, String> headers;

    public LoadUrlRequest(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }
}
