package com.solrino.module_notify.bean;

import java.util.List;

/**
 * Receivers of a sent notice who read it (or did not): {code, subCode, data[{usertype, realname,
 * username}]}.
 */
public class NotifyReceiverBean {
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
        public String usertype;
        public String realname;
        public String username;

        public String getUsertype() {
            return usertype;
        }

        public String getRealname() {
            return realname;
        }

        public String getUsername() {
            return username;
        }
    }
}
