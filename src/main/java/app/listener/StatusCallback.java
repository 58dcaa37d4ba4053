/*
 * Callback contract that reports a boolean state change, an error code string and a console
 * message.
 */
package app.listener;

public interface StatusCallback {
    void onStateChanged(boolean status);

    void onError(String code);

    void onMessage(String console);
}
