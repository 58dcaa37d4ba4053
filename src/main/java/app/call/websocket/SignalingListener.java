package app.call.websocket;

import com.alibaba.fastjson.JSON;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.valrivel.lib_base.bus.LiveBus;

import java.util.List;
import java.util.Map;

import app.call.message.WsMessage;
import app.push.util.Logger2;

/**
 * Listener of the call WebSocket: each text frame is posted as a WsMessage on LiveBus
 * lb_key_receive_websocket_msg; a connection, a failed connection and a disconnection go to the
 * callback. The statics are the current call's parties, kept for the call screen.
 */
public class SignalingListener extends WebSocketAdapter {
    public static String calledUser;
    public static String callingUser;
    public static String registrationId;
    public static String pushType;
    public static String roomId;

    private WebSocketCallback callback;

    public SignalingListener(WebSocketCallback callback) {
        this.callback = callback;
    }

    /** Stops reporting to the callback. */
    public void release() {
        callback = null;
    }

    @Override
    public void onConnected(WebSocket websocket, Map<String, List<String>> headers) {
        if (callback != null) callback.onConnected();
    }

    @Override
    public void onConnectError(WebSocket websocket, WebSocketException exception) {
        Logger2.log("CallWebSocket connect error: " + exception.getMessage());
        if (callback != null) callback.onDisconnected();
    }

    @Override
    public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) {
        if (callback != null) callback.onDisconnected();
    }

    @Override
    public void onTextMessage(WebSocket websocket, String text) {
        try {
            WsMessage message = JSON.parseObject(text, WsMessage.class);
            if (message != null && message.getMsgType() != null) {
                LiveBus.get("lb_key_receive_websocket_msg", WsMessage.class).post(message);
            }
        } catch (RuntimeException e) {
            Logger2.log("CallWebSocket bad frame: " + text);
        }
    }
}
