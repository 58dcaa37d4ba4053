package com.valrivel.lib_web.cache;

/**
 * Description :
 * PS : WebView 缓存策略
 */
public enum WebCacheType {
    /**
     * Only two cache strategies exist; any switch over this enum must handle both.
     */
    NORMAL,
    FORCE
}
