package com.solrino.module_web.bean;

import com.google.gson.JsonElement;

/**
 * The answer to a page's file upload (JSON): the server's code, message and data, or the app's own
 * code and message when the upload failed.
 */
public class UploadResult {
    private String code;
    private String msg;
    private JsonElement data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public JsonElement getData() {
        return data;
    }
}
