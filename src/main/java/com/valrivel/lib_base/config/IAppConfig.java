/*
 * Contract each app passes to AppConfig.config; getDeviceId must not return null, and
 * AppConfig.DefaultConfig is the fallback implementation.
 */
package com.valrivel.lib_base.config;

import androidx.annotation.NonNull;

/**
 * 全局Module配置Config
 */
public interface IAppConfig {

    boolean isDebug();

    @NonNull
    String getDeviceId();

    String getDeviceType();

    String getCenterServerUrl();

    boolean isAPMToolsOpened();

    String getUIConfigCode();

    String getAppName();

    boolean isTeacherApp();

    int getAppIcon();

    String getAppCode();
}
