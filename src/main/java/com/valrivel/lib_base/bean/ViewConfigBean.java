package com.valrivel.lib_base.bean;

import java.util.List;

/**
 * The bottom menu of the main screen: its tabs in order.
 */
public class ViewConfigBean {
    public List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {
        public String id;
        public int index;
        public String title;
        public String icon;
        public String path;
        public String param;
        public String style;
        public boolean login;

        public void setId(String id) {
            this.id = id;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public void setLogin(boolean login) {
            this.login = login;
        }
    }
}
