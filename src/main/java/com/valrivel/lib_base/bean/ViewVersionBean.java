package com.valrivel.lib_base.bean;

/**
 * The version of a UI configuration (preset or fetched); data is never null.
 */
public class ViewVersionBean {
    public Data data = new Data();

    public Data getData() {
        return data;
    }

    public static class Data {
        public String version;
        public String code;

        public String getVersion() {
            return version;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
