package app.chat;

import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.bus.event.ChatEvent;

import app.push.util.Logger2;

/**
 * Single-chat sync for a pushed chat message: tells the chat screens (ChatEvent) that new
 * messages of the user are waiting.
 */
public class ChatManager {

    public static void syncMessages(String userName) {
        Logger2.info("chat sync: " + userName);
        LiveBus.get(ChatEvent.class).post(new ChatEvent());
    }
}
