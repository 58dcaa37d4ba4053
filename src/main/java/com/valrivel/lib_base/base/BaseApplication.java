package com.valrivel.lib_base.base;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valrivel.lib_base.R;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.config.IAppConfig;
import com.valrivel.utils.Utils;

import app.analytics.UmengAnalytics;
import app.eventlog.StaticEventHelper;
import app.login.portal.PortalKeys;
import app.network.AppInfo2;
import app.bluetooth.startup.DbInitializer;
import app.network.NetworkManager;
import app.push.manager.PushManager;
import app.push.TimeSync;
import app.router.RouterHelper;
import app.storage.MmkvHelper;
import app.umeng.share.UmengShare;
import app.util3.PrefsUtils;
import app.widget.WidgetViewFactory;
import skin.support.SkinCompatManager;

/**
 * The app's Application: holds the app context for code without one and sets up, in order, what
 * the screens read from their start (config, storage, network, router, event bus, analytics, the
 * share platforms' keys and event tracking).
 */
public class BaseApplication extends Application {
    /**
     * MMKV key of the app's server address; when empty, R.string.server_url is used.
     */
    public static final String SP_SERVER_URL = "sp_server_url";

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

    /**
     * The app's server (area service, national domain lookup, versions, center pages): the MMKV
     * setting sp_server_url when set, else R.string.server_url. Read on each call.
     */
    public static String getServerUrl() {
        String url = PrefsUtils.getInstance().getString(SP_SERVER_URL);
        return TextUtils.isEmpty(url) ? instance.getString(R.string.server_url) : url;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The launcher logs the time from here to its own start.
        TimeSync.setServerTime(System.currentTimeMillis());
        Utils.init(this);
        ReleaseConfig config = new ReleaseConfig(this);
        AppConfig.getInstance().config(config);
        boolean debug = AppConfig.getInstance().getConfig().isDebug();
        // Push first: both set MMKV's one root directory, and the app's stores keep MmkvHelper's.
        PushManager.init(this);
        MmkvHelper.init(this);
        MmkvHelper.setDebug(debug);
        DbInitializer.initDatabase(this);
        String serverUrl = getServerUrl();
        NetworkManager.init(this, config, serverUrl);
        NetworkManager.registerDomain(PortalKeys.NATIONAL_PORTAL_URL_KEY, serverUrl);
        NetworkManager.registerDomain(PortalKeys.YJT_ROOT_URL_KEY, serverUrl);
        RouterHelper.init(this);
        LiveBus.config(debug);
        UmengAnalytics.getInstance().init(this, debug);
        UmengShare.initPlatforms(this);
        StaticEventHelper.init(this, serverUrl, config.getAppId());
        SkinCompatManager.withoutActivity(this).addInflater(new WidgetViewFactory());
    }

    /**
     * The release build's config: not debug; the flavour (teacher or family app) and names come
     * from the app's resources, the center server is the app's server (getServerUrl).
     */
    public static class ReleaseConfig implements IAppConfig, AppInfo2 {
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
            return getServerUrl();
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

        @Override
        public String getChannel() {
            return context.getPackageName();
        }

        @Override
        public String getAppId() {
            return getAppCode();
        }
    }
}
