package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share's platform enum (vendor service, not served), with the platforms the
 * app names.
 */
public enum SHARE_MEDIA {
    WEIXIN("wxsession"), WEIXIN_CIRCLE("wxtimeline"), QQ("qq"), QZONE("qzone");

    private final String name;

    SHARE_MEDIA(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
