package lib.web.bridge.handler;

/**
 * Handles a message the page sent through its bridge; the answer goes back through the callback.
 */
public interface MessageHandler {

    void handle(String data, ResponseCallback callback);
}
