package com.valrivel.lib_base.bean;

/**
 * The file service's signature for one upload or download: {code, message, data = sign}.
 */
public class UploadSignBean {
    public int code;
    public String message;
    public String data;

    public boolean isSuccess() {
        return code == 200;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
