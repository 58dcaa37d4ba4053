package com.solrino.login.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An account's roles as the login lookups answer them; success is code "200". type is set by the
 * app ("login_type_phone" or "login_type_wx") to tell which login the roles came from.
 */
public class UserRoleInfo implements Serializable {
    public String code;
    public String subCode;
    public String message;
    public String type;
    public List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getSubCode() {
        return subCode;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One role: username is the account, bizUsername the user it acts as, bizRole its shown name.
     */
    public static class DataBean implements Serializable {
        public String username;
        public String bizRole;
        public String bizUsername;

        public String getUsername() {
            return username;
        }

        public String getBizRole() {
            return bizRole;
        }

        public String getBizUsername() {
            return bizUsername;
        }
    }
}
