package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's video item (vendor service, not served): its URL plus title,
 * description and thumbnail.
 */
public class UMVideo extends BaseMediaObject {

    private final String url;

    public UMVideo(String url) {
        this.url = url;
    }
}
