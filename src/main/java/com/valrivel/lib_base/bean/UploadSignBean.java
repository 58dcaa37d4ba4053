package com.valrivel.lib_base.bean;

/**
 * Answer of the file service's sign request: the sign for an upload or a download.
 */
public class UploadSignBean {
    private boolean success;
    private String message;
    private String data;

    public boolean isSuccess() { return success; }
    public String getMessage() { return message; }
    public String getData() { return data; }
}
