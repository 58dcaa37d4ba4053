package lib.web.bridge.handler;

/**
 * Receives the answer to a bridge message.
 */
public interface ResponseCallback {

    void onCallBack(String data);
}
