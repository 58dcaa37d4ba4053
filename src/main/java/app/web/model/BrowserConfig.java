/*
 * Holds the settings of one browser page, such as header visibility, title, address, refresh,
 * caching, video and screen mode, and fills them from a Bundle of launch extras in fromBundle.
 * fromBundle changes the config it is given, or creates one when it is null, so bundle values can
 * be laid over earlier settings; the other methods read and write the public fields.
 */
package app.web.model;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * @Name: BrowserConfig
 * @Description: 浏览器配置类
 */
public class BrowserConfig {
    //是否显示标题栏
    public boolean showHeader;

    /**
     * 标题
     */
    public String title;
    /**
     * 网页地址
     */
    public String url;
    /**
     * 是否支持刷新
     */
    public boolean supportRefresh;
    /**
     * 使用自带的缓存
     */
    public boolean selfCache;
    /**
     * 是否显示视频，默认显示
     */
    public boolean showVideo = true;
    /**
     * 屏幕模式
     */
    public int screenMode;

    /**
     * 根据传来的参数配置Browser参数
     *
     * @param config 已有的配置，为空时新建
     * @param bundle 传来的bundle
     * @return BrowserConfig
     */
    public static BrowserConfig fromBundle(BrowserConfig config, Bundle bundle) {
        BrowserConfig tmp;
        // A new instance starts with showVideo true and every other field at its Java default.
        if (config == null) {
            tmp = new BrowserConfig();
        } else {
            tmp = config;
        }
        // With a null bundle the config comes back unchanged.
        if (bundle != null) {
            //获取url
            String dataUrl = bundle.getString("url");
            // Only a non-empty url replaces the current one, so an earlier url survives a missing
            // or empty key; every field below is overwritten, with its default when the key is
            // absent.
            if (!TextUtils.isEmpty(dataUrl)) {
                tmp.setUrl(dataUrl);
            }
            //获取title 默认是""
            String title = bundle.getString("title", "");
            tmp.setTitle(title);
            //获取是否支持刷新 默认不支持
            boolean supportRefresh = bundle.getBoolean("supportRefresh", false);
            tmp.setSupportRefresh(supportRefresh);
            boolean self_cache = bundle.getBoolean("selfCache", false);
            tmp.setSelfCache(self_cache);
            //获取是否显示导航栏 默认显示
            boolean showHeader = bundle.getBoolean("showHeader", true);
            tmp.setShowHeader(showHeader);
            //获取是否显示视频  默认显示
            boolean isVideo = bundle.getBoolean("isShowVideo", true);
            tmp.setShowVideo(isVideo);
            int screenMode = bundle.getInt("screenMode", 0);
            //模式为1时不显示导航栏
            if (1 == screenMode) {
                tmp.setShowHeader(false);
            }
            tmp.setScreenMode(screenMode);
        }
        return tmp;
    }

    public int getScreenMode() {
        return screenMode;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public boolean isSelfCache() {
        return selfCache;
    }

    public boolean isSupportRefresh() {
        return supportRefresh;
    }

    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    public void setSelfCache(boolean selfCache) {
        this.selfCache = selfCache;
    }

    public void setSupportRefresh(boolean supportRefresh) {
        this.supportRefresh = supportRefresh;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
