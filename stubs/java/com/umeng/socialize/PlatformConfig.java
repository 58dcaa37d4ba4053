package com.umeng.socialize;

/**
 * Stand-in for Umeng share's platform keys (vendor service, not served): the keys are accepted
 * and unused, since nothing is shared.
 */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setWXFileProvider(String authority) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setQQFileProvider(String authority) {
    }
}
