package com.valrivel.lib_base.bean;

/**
 * Campus news entries of the configured home page.
 */
public class DynamicDataBean {
    public static class Data {
        public String id;
        public String title;
        public String desc;
        public String icon;
        public String style;
        public String path;
    }
}
