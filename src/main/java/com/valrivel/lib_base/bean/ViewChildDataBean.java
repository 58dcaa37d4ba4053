package com.valrivel.lib_base.bean;

/**
 * One entry of a configured menu (hot functions, the me page's groups).
 */
public class ViewChildDataBean {
    public String id;
    public String title;
    public String path;
    public String style;
    public String eid;
    public Object icon;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getStyle() {
        return style;
    }

    public String getEid() {
        return eid;
    }

    public Object getIcon() {
        return icon;
    }
}
