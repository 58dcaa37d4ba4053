package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's web page item (vendor service, not served): its URL plus title,
 * description and thumbnail.
 */
public class UMWeb extends BaseMediaObject {

    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }
}
