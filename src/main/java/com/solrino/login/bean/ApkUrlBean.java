package com.solrino.login.bean;

/**
 * The download address of an app version.
 */
public class ApkUrlBean {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String apkUrl;

        public String getApkUrl() {
            return apkUrl;
        }
    }
}
