package com.valrivel.lib_base.bean;

/**
 * The newest app version the server offers.
 */
public class VersionInfoDetail {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String version;
        public String publishText;
        public String apkUrl;
        public boolean forceUpdate;

        public String getVersion() {
            return version;
        }

        public String getPublishText() {
            return publishText;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public boolean isForceUpdate() {
            return forceUpdate;
        }
    }
}
