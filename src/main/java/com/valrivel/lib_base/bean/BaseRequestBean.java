package com.valrivel.lib_base.bean;

import java.io.Serializable;

/**
 * The gateway's reply envelope {code, subCode, subMsg, data}; success is code "200".
 */
public class BaseRequestBean<T> implements Serializable {
    public String code;
    public String subCode;
    public String subMsg;
    public T data;

    public boolean isSuccess() {
        return "200".equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getSubCode() {
        return subCode;
    }

    public String getSubMsg() {
        return subMsg;
    }

    public T getData() {
        return data;
    }
}
