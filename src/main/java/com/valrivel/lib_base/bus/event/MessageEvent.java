package com.valrivel.lib_base.bus.event;

/**
 * Posted when messages of a msg_type arrived (1 notices, 13 user info changed).
 */
public class MessageEvent implements BaseEvent {
    public int messageType;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
