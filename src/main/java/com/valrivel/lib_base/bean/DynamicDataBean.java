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

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getStyle() {
            return style;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
