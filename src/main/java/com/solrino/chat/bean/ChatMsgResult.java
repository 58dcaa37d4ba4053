package com.solrino.chat.bean;

import java.util.List;

/**
 * Answer of get_saingle_chat: the messages sent to the user that it has not fetched yet. text is
 * the JSON the sender's send_single_chat carried (content, imageUrl, duration, voiceUrl,
 * sender_realName, sender_account, type, phone).
 */
public class ChatMsgResult {
    private int code;
    private String msg;
    private List<Message> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<Message> getData() { return data; }

    public static class Message {
        private String message_id;
        private String sender_account;
        private String receiver_account;
        private String text;
        private long created;

        public String getMessage_id() { return message_id; }
        public String getSender_account() { return sender_account; }
        public String getReceiver_account() { return receiver_account; }
        public String getText() { return text; }
        public long getCreated() { return created; }
    }
}
