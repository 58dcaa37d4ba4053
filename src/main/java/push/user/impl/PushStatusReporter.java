/*
 * Sends JSON frames of the form {type, value} over the WebSocket client held by ConnectionApiImpl.
 * notifyState reports online or offline using the user cached by UserManager, and notifyMessage
 * wraps received message text as an ack. Both go through the synchronized sendMessage, and every
 * failure is thrown to the caller.
 */
package push.user.impl;

import android.content.Context;

import java.nio.channels.NotYetConnectedException;

import org.json.JSONObject;

import lanvavan.core.api.PushCallback;
import app.push.model.PushMessage;
import app.push.util.Logger2;
import app.util3.TimeUtils;
import org.java_websocket.client.WebSocketClient;

public class PushStatusReporter implements PushCallback {
    public static volatile PushStatusReporter instance;

    public static PushStatusReporter getInstance() {
        if (instance == null) {
            instance = new PushStatusReporter();
        }
        return instance;
    }


    /**
     * Throws when no client exists or it is not open, so nothing is queued for a later send.
     */
    public synchronized void sendMessage(String msg) throws Exception {
        WebSocketClient socketClient = ConnectionApiImpl.getInstance().getSocketClient();
        if (socketClient == null || !socketClient.isOpen()) {
            throw new Exception("push disconnect，send fail: " + msg);
        }
        try {
            socketClient.send(msg);
        } catch (NotYetConnectedException e) {
            throw new Exception("push isn't connect， send fail: " + msg);
        }
    }

    @Override
    public void notifyState(Context context, boolean isOnline) throws Exception {
        PushMessage pushMessage = UserManager.getInstance().getUser(context);
        // getUser returns null when nothing is cached or the cached title lacks the ws prefix, so
        // no report is sent.
        if (pushMessage == null) {
            throw new Exception("reportStatus fail, user is null");
        }
        JSONObject json = new JSONObject();
        json.put("type", "report");
        JSONObject value = new JSONObject();
        value.put("messageType", isOnline ? "online" : "offline");
        // appId, accessToken and clientInfo come from the cached user's url, content and extra
        // fields.
        value.put("appId", pushMessage.getUrl());
        value.put("accessToken", pushMessage.getContent());
        value.put("clientInfo", pushMessage.getExtra());
        value.put("time", TimeUtils.getCurrentTime());
        json.put("value", value);
        sendMessage(json.toString());
        // the report carries the access token, so only its type is logged
        Logger2.info("report: " + value.optString("messageType"));
    }

    @Override
    public void notifyMessage(String messageInfo) throws Exception {
        JSONObject json = new JSONObject();
        json.put("type", "ack");
        // messageInfo must parse as a JSON object; otherwise JSONException is thrown and no ack is
        // sent.
        json.put("value", new JSONObject(messageInfo));
        sendMessage(json.toString());
    }
}
