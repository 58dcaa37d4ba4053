package com.valrivel.app.push.bean;

/**
 * A pushed data message: {"type":..., "value":{"msg_type":...}}; only value.msg_type is read.
 */
public class MessageBean {
    public String type;
    public Value value;

    public String getType() {
        return type;
    }

    public Value getValue() {
        return value;
    }

    public static class Value {
        public String msg_type;

        public String getMsg_type() {
            return msg_type;
        }
    }
}
