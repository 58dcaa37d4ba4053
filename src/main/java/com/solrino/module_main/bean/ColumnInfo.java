package com.solrino.module_main.bean;

/**
 * A top tab of the teacher home: its title, page and style ("activity" opens the page on its own).
 */
public class ColumnInfo {
    public String id;
    public String columnsName;
    public String path;
    public String style;

    public ColumnInfo(String id, String columnsName, String path, String style) {
        this.id = id;
        this.columnsName = columnsName;
        this.path = path;
        this.style = style;
    }

    public String getColumnsName() {
        return columnsName;
    }

    public String getPath() {
        return path;
    }

    public String getStyle() {
        return style;
    }
}
