package com.solrino.module_notify.bean;

/**
 * The answer to a publish: {code, subCode, subMsg, data{msg_id}}.
 */
public class PublishResultBean {
    public int code;
    public int subCode;
    public String subMsg;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public int getSubCode() {
        return subCode;
    }

    public String getSubMsg() {
        return subMsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String msg_id;

        public String getMsg_id() {
            return msg_id;
        }
    }
}
