package com.valrivel.lib_base.bus.event;

/**
 * A chat message arrived; the chat list and the open chat reload.
 */
public class ChatEvent implements BaseEvent {
}
