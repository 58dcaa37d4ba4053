package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.Map;

/**
 * Stand-in for Xiaomi MiPush's push message (vendor SDK, not served).
 */
public class MiPushMessage implements Serializable {

    private Map<String, String> extra;

    public Map<String, String> getExtra() {
        return extra;
    }
}
