package app.call.websocket;

/** State of the call WebSocket, reported by SignalingListener. */
public interface WebSocketCallback {
    void onConnected();

    void onDisconnected();
}
