package app.call.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * One frame of the call WebSocket: {"msgType", "timestamp" (seconds), "data"}. data is never
 * null (an empty object when a frame carries none).
 */
public class WsMessage {
    private String msgType;
    private int timestamp;
    private JSONObject data = new JSONObject();

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data != null ? data : new JSONObject();
    }

    /** The frame's wire text. */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
