package com.valrivel.lib_base.bus.event;

/**
 * A pushed message arrived or was read; its type tells the pages what changed (1: notices, 13:
 * the account was taken over).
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
