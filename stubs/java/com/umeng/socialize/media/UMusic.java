package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's music item (vendor service, not served): its URL and target page
 * plus title, description and thumbnail.
 */
public class UMusic extends BaseMediaObject {

    private final String url;
    private String targetUrl;

    public UMusic(String url) {
        this.url = url;
    }

    public void setmTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
