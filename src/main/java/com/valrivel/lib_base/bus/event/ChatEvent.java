package com.valrivel.lib_base.bus.event;

/**
 * Posted when single-chat messages arrived; the chat screens reload their conversation on it.
 */
public class ChatEvent implements BaseEvent {
}
