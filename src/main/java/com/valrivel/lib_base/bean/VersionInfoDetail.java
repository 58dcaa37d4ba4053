package com.valrivel.lib_base.bean;

import java.io.Serializable;

/**
 * The app version reply {data{version, publishText, apkUrl, forceUpdate}}; its JSON is also what
 * LiveBus "lb_key_version_info" carries.
 */
public class VersionInfoDetail implements Serializable {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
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
