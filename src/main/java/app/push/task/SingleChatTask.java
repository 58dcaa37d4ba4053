/*
 * Handles a single-chat push by having ChatManager sync messages for the current user name; the
 * push content itself is not read, and any exception is printed while route still returns true.
 */
package app.push.task;

import android.content.Context;

import app.chat.ChatManager;
import app.push.command.ValueCommand;
import app.util.UserInfoHelper;

/**
 * IM单聊消息
 */
public class SingleChatTask extends ValueCommand {

    public SingleChatTask(Context context, String messageJson) {
        super(context, messageJson);
    }

    @Override
    public boolean route() {

        try {

            ChatManager.syncMessages(UserInfoHelper.getUserName());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public boolean isAsync() {
        return true;
    }
}
