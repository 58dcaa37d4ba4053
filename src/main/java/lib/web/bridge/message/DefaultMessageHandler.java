package lib.web.bridge.message;

import lib.web.bridge.handler.MessageHandler;
import lib.web.bridge.handler.ResponseCallback;

/**
 * Handler for page messages that name no registered handler: it answers with an empty response,
 * so a page waiting on a callback is released.
 */
public class DefaultMessageHandler implements MessageHandler {

    @Override
    public void handle(String data, ResponseCallback callback) {
        if (callback != null) {
            callback.onCallBack("");
        }
    }
}
