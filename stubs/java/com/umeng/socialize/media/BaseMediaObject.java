package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's media base (vendor service, not served): title, description and
 * thumbnail of a shared item.
 */
public abstract class BaseMediaObject {

    protected String title;
    protected String description;
    protected UMImage thumb;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
