package lib.web.bridge.handler;

/**
 * Sends a message to the page's WebViewJavascriptBridge, optionally waiting for its answer.
 */
public interface JsBridge {

    void send(String data);

    void send(String data, ResponseCallback callback);
}
