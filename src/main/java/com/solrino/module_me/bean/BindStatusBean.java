package com.solrino.module_me.bean;

import java.io.Serializable;

/**
 * The WeChat bind state reply {data{bindState}}.
 */
public class BindStatusBean implements Serializable {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        public boolean bindState;

        public boolean isBindState() {
            return bindState;
        }
    }
}
