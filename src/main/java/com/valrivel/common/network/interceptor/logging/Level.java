package com.valrivel.common.network.interceptor.logging;

/**
 * Logging detail level.
 */
public enum Level {
    /**
     * Listed from least detail, NONE, to most, BODY.
     */
    NONE,
    BASIC,
    HEADERS,
    BODY
}
