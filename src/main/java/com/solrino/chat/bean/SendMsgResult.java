package com.solrino.chat.bean;

/**
 * Answer of send_single_chat: code 200 and the server's id of the stored message.
 */
public class SendMsgResult {
    private int code;
    private String msg;
    private Data data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public Data getData() { return data; }

    public static class Data {
        private String message_id;

        public String getMessage_id() { return message_id; }
    }
}
