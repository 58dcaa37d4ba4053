package com.valrivel.lib_base.bean;

import java.io.Serializable;

/**
 * The area-domain lookup's answer; success is code "200".
 */
public class SelectAreaDomainBean implements Serializable {
    public String code;
    public String message;
    public Data data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        public Domain domains;

        public Domain getDomains() {
            return domains;
        }
    }
}
