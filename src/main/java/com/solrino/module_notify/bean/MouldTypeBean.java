package com.solrino.module_notify.bean;

import java.util.List;

/**
 * Template types for a user type: {code, subCode, data[{id, name}]}.
 */
public class MouldTypeBean {
    public int code;
    public int subCode;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public int getSubCode() {
        return subCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String id;
        public String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
