package lib.web.bridge.message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One message of the WebViewJavascriptBridge protocol, as JSON with the keys callbackId,
 * responseId, responseData, data and handlerName.
 */
public class BridgeMessage {
    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("callbackId", callbackId);
            json.put("responseId", responseId);
            json.put("responseData", responseData);
            json.put("data", data);
            json.put("handlerName", handlerName);
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }

    /** Reads the page's message queue, a JSON array of messages. */
    public static List<BridgeMessage> toArrayList(String json) throws JSONException {
        List<BridgeMessage> list = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            BridgeMessage m = new BridgeMessage();
            m.setCallbackId(o.has("callbackId") ? o.optString("callbackId") : null);
            m.setResponseId(o.has("responseId") ? o.optString("responseId") : null);
            m.setResponseData(o.has("responseData") ? o.optString("responseData") : null);
            m.setData(o.has("data") ? o.optString("data") : null);
            m.setHandlerName(o.has("handlerName") ? o.optString("handlerName") : null);
            list.add(m);
        }
        return list;
    }
}
