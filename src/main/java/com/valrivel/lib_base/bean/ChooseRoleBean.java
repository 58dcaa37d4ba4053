package com.valrivel.lib_base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The roles (children) a family account can switch between.
 */
public class ChooseRoleBean implements Serializable {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public String bizRole;
        public String bizUsername;

        public String getBizRole() {
            return bizRole;
        }

        public String getBizUsername() {
            return bizUsername;
        }
    }
}
