package com.valrivel.lib_base.config;

/**
 * The msg_type values of pushed messages: "9" a single-chat message, "13" a change of the user's
 * info, "1" to "12" the other messages of the message centre ("1" notices).
 */
public class MessageType {
    public static final String SINGLE_CHAT = "9";
    public static final String USER_INFO_CHANGED = "13";

    public static boolean isSingleChat(String msgType) {
        return SINGLE_CHAT.equals(msgType);
    }

    public static boolean isUserInfoChanged(String msgType) {
        return USER_INFO_CHANGED.equals(msgType);
    }

    public static boolean isCommonMessage(String msgType) {
        try {
            int type = Integer.parseInt(msgType);
            return type >= 1 && type <= 12;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
