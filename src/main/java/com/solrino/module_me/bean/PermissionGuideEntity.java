package com.solrino.module_me.bean;

/**
 * One row of the permission guide (asset permission.json): its title, what it is used for, the
 * comma-separated permissions it needs, and the action text the screen shows for their state.
 */
public class PermissionGuideEntity {
    public String title;
    public String content;
    public String permissions;
    public String action;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPermissions() {
        return permissions;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
