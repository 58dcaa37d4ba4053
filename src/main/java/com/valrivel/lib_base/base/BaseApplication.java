package com.valrivel.lib_base.base;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.valrivel.lib_base.R;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.config.IAppConfig;
import com.valrivel.utils.Utils;

import app.push.TimeSync;
import app.router.RouterHelper;
import app.storage.MmkvHelper;

/**
 * The app's Application: holds the app context for code without one and sets up, in order, what
 * the screens read from their start (config, storage, router, event bus).
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The launcher logs the time from here to its own start.
        TimeSync.setServerTime(System.currentTimeMillis());
        Utils.init(this);
        AppConfig.getInstance().config(new ReleaseConfig(this));
        boolean debug = AppConfig.getInstance().getConfig().isDebug();
        MmkvHelper.init(this);
        MmkvHelper.setDebug(debug);
        RouterHelper.init(this);
        LiveBus.config(debug);
    }

    /**
     * The release build's config: not debug; the flavour (teacher or family app), names and
     * server addresses come from the app's resources.
     */
    public static class ReleaseConfig implements IAppConfig {
        public final Context context;

        public ReleaseConfig(Context context) {
            this.context = context;
        }

        @Override
        public boolean isDebug() {
            return false;
        }

        @NonNull
        @Override
        public String getDeviceId() {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        }

        @Override
        public String getDeviceType() {
            return "2";
        }

        @Override
        public String getCenterServerUrl() {
            return context.getString(R.string.center_server_url);
        }

        @Override
        public boolean isAPMToolsOpened() {
            return false;
        }

        @Override
        public String getUIConfigCode() {
            return context.getString(R.string.ui_config_code);
        }

        @Override
        public String getAppName() {
            return context.getString(R.string.app_name);
        }

        @Override
        public boolean isTeacherApp() {
            return context.getResources().getBoolean(R.bool.is_teacher_app);
        }

        @Override
        public int getAppIcon() {
            return R.mipmap.ic_launcher;
        }

        @Override
        public String getAppCode() {
            return context.getString(R.string.app_code);
        }
    }
}
