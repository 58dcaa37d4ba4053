package com.valrivel.lib_base.bean;

import java.io.Serializable;

/**
 * The user-detail endpoints' reply {code, message, data}; success is code 200.
 */
public class BaseUserResponse<T> implements Serializable {
    public int code;
    public String message;
    public T data;

    public boolean isSuccess() {
        return code == 200;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
