/*
 * Builds server URLs from the portal_url of the Domain reported by the area service reached
 * through the ARouter path "/router_module_area/service_area". Every call looks the domain up
 * anew; the avatar URL is empty when no domain is known, while the download, image and upload
 * bases fall back to their bare relative paths.
 */
package com.valrivel.lib_base.constant;

import com.valrivel.lib_base.bean.Domain;

import com.alibaba.android.arouter.launcher.ARouter;
import app.view.AreaView;

public class ImageUrlProvideConstant {

    public static final int DEFAULT_AVATAR_SIZE_200 = 200;
    public static final int DEFAULT_AVATAR_SIZE_100 = 100;
    public static final int DEFAULT_AVATAR_SIZE_50 = 50;

    public static String getBaseAvaTarUrl(String imageUrl, int imageSize) {
        StringBuilder url = new StringBuilder("");
        if (getDomain() == null) return url.toString();
        url.append(getDomain().getPortal_url()).append("/gw/ucsapi/head_photo/user/").append(imageUrl).append("/").append(imageSize).append("?t=").append(getRandomTime());
        return url.toString();
    }

    public static String getBaseDownUrl() {
        StringBuilder url = new StringBuilder();
        // The result is a template with five positional %n$s slots, so it needs String.format with
        // five arguments before use.
        url.append(getDomain() == null ? "" : getDomain().getPortal_url()).append("/appnass/v1/appdownload/%1$s/%2$s/%3$s/%4$s?sign=%5$s");
        return url.toString();
    }

    public static String getBaseImageUrl() {
        StringBuilder url = new StringBuilder();
        url.append(getDomain() == null ? "" : getDomain().getPortal_url()).append("/appnass/v1/appshow/");
        return url.toString();
    }

    public static String getBaseUploadFileUrl() {
        StringBuilder url = new StringBuilder();
        url.append(getDomain() == null ? "" : getDomain().getPortal_url()).append("/appnass/v1/appupload");
        return url.toString();
    }

    // Current time in minutes, used to bust the avatar cache
    public static long getRandomTime() {
        // Integer division by 60000 makes the value, and so the avatar URL, change once a minute:
        // 120000 ms and 179999 ms both give 2.
        return System.currentTimeMillis() / (1000 * 60);
    }

    public static Domain getDomain() {
        AreaView areaView = (AreaView) ARouter.getInstance().build("/router_module_area/service_area").navigation();
        if (areaView != null && areaView.getDomain() != null) {
            return areaView.getDomain();
        }
        return null;
    }

}
