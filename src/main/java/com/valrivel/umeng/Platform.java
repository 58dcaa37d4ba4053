package com.valrivel.umeng;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The platforms the app shares to and signs in with: each one's app package (checked before a
 * share or sign-in) and the share SDK's platform.
 */
public enum Platform {
    WECHAT("com.tencent.mm", SHARE_MEDIA.WEIXIN),
    CIRCLE("com.tencent.mm", SHARE_MEDIA.WEIXIN_CIRCLE),
    QQ("com.tencent.mobileqq", SHARE_MEDIA.QQ),
    QZONE("com.tencent.mobileqq", SHARE_MEDIA.QZONE);

    private final String packageName;
    private final SHARE_MEDIA thirdParty;

    Platform(String packageName, SHARE_MEDIA thirdParty) {
        this.packageName = packageName;
        this.thirdParty = thirdParty;
    }

    public String getPackageName() {
        return packageName;
    }

    public SHARE_MEDIA getThirdParty() {
        return thirdParty;
    }
}
