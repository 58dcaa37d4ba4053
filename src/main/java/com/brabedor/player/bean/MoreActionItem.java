/*
 * Holds one entry of the video page's more-actions menu, filled from the JSON that
 * VideoParentActivity receives and shown by MoreActionAdapter. Fields are public and are also
 * reachable through plain getters and setters that do no checks. The activity fills the string
 * fields with optString, so they are empty rather than null when a key is absent.
 */
package com.brabedor.player.bean;

import org.json.JSONObject;

public class MoreActionItem {
    public String id, title, icon, type, url, icon_black;
    /**
     * extra carries the JSON object handed to the share dialog when the action's url selects it.
     */
    public JSONObject extra, stat;

    public JSONObject getExtra() {
        return extra;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_black() {
        return icon_black;
    }

    public String getId() {
        return id;
    }

    public JSONObject getStat() {
        return stat;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIcon_black(String icon_black) {
        this.icon_black = icon_black;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStat(JSONObject stat) {
        this.stat = stat;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
