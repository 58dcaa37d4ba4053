/*
 * Holds the app-wide IAppConfig in a singleton: getInstance returns the holder's instance, config
 * swaps in the app's implementation and getConfig hands it out. Until config is called,
 * DefaultConfig answers with fixed values: not debug, empty strings, device type "2", a null
 * server URL and icon 0.
 */
package com.valrivel.lib_base.config;

import androidx.annotation.NonNull;

/**
 * 管理Component配置文件字段
 */
public class AppConfig {
    public IAppConfig sAppConfig = new DefaultConfig();

    public static final AppConfig getInstance() {
        return AppConfig.SingletonHolder.INSTANCE;
    }

    public void config(@NonNull IAppConfig config) {
        sAppConfig = config;
    }

    public IAppConfig getConfig() {
        return sAppConfig;
    }

    private AppConfig() {
    }

    public static class DefaultConfig implements IAppConfig {
        @Override
        public boolean isDebug() {
            return false;
        }

        @NonNull
        @Override
        public String getDeviceId() {
            return "";
        }

        @Override
        public String getDeviceType() {
            return "2";
        }

        @Override
        public String getCenterServerUrl() {
            // Unlike the other string getters here, this one returns null, so callers of
            // getCenterServerUrl must handle it.
            return null;
        }

        @Override
        public boolean isAPMToolsOpened() {
            return false;
        }

        @Override
        public String getUIConfigCode() {
            return "";
        }

        @Override
        public String getAppName() {
            return "";
        }
        @Override
        public boolean isTeacherApp() {
            return false;
        }

        @Override
        public int getAppIcon() {
            return 0;
        }

        @Override
        public String getAppCode() {
            return "";
        }
    }

    /**
     * Holder idiom: INSTANCE is built when SingletonHolder is first touched, and the JVM runs that
     * class initialization once.
     */
    public static class SingletonHolder {
        public static final AppConfig INSTANCE = new AppConfig();
    }
}
