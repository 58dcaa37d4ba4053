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
}
