package com.solrino.login.bean;

/**
 * The client key the token calls are signed with: the app id and a one-time random value.
 */
public class SecretKeyBean {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String appId;
        public String rand;

        public String getAppId() {
            return appId;
        }

        public String getRand() {
            return rand;
        }
    }
}
