/*
 * String checks used by ShareContent.buildImage to choose how a url is loaded.
 */
package app.umeng.share;

import android.text.TextUtils;

public class UrlUtils {

    /**
     * 判断是否为Base64图片类型
     *
     * @param url 图片原始路径
     */
    public static boolean isBase64Image(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.contains(";base64") && url.startsWith("data:image/");
    }

    /**
     * 判断是否为HTTP网络地址
     *
     * @param url 图片原始路径
     */
    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Any http prefix passes, so https addresses also count as network urls.
        return url.startsWith("http");
    }
}
