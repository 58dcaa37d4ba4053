package com.valrivel.lib_base.bean;

/**
 * The answer to a class-circle topic post: code 0 means posted.
 */
public class ShareBjqReqResult {
    private int code;
    private String message;
    private Object data;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public Object getData() { return data; }
}
