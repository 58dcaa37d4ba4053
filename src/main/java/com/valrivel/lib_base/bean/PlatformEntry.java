package com.valrivel.lib_base.bean;

/**
 * The platform the user's area runs on (platform config endpoint): data.host is its code.
 */
public class PlatformEntry {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String host;

        public String getHost() {
            return host;
        }
    }
}
