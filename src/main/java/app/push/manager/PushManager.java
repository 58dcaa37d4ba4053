/*
 * Drives the push SDK. startPush and restartPush fetch the area and login services through ARouter
 * and stop with a logged message if the domain or cached user is missing. They then choose the
 * long-poll base URL and pass a PushConfig built from the user and device to the SDK's start or
 * restart. stopPush forwards directly to the SDK. INSTANCE is created eagerly when the class
 * loads.
 */
package app.push.manager;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.config.AppConfig;

import com.alibaba.android.arouter.launcher.ARouter;

import app.push.util.Logger2;
import app.router.ServicePaths;
import app.view.AreaView;
import app.view.UserView;
import app.util.DeviceIdUtil;
import app.push.protocol.PushConfig;

/**
 * 推送启动管理类，负责 Push SDK 初始化与配置。
 */
public class PushManager {
    /**
     * Appended to the chosen long-poll URL to form the endpoint passed as the app id.
     */
    public static final String LISTEN_PATH = "/uxin_websocket/v1.0/notification/listenWebSocket";

    public static final PushManager INSTANCE = new PushManager();

    /**
     * 单例
     */
    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static void init(Application app) {
        // Delegates to the SDK class lanvavan.core.PushManager, not this class.
        lanvavan.core.PushManager.init(app);

    }

    /**
     * 初始化并启动 Push SDK
     */
    public void startPush(Context context, boolean online) {
        AreaView areaView = (AreaView) ARouter.getInstance().build(ServicePaths.AREA_SERVICE).navigation();

        if (areaView == null || areaView.getDomain() == null) {
            Logger2.w(formatError("缺少域名"));
            return;

        }
        UserView userView = (UserView) ARouter.getInstance().build(ServicePaths.LOGIN_SERVICE).navigation();
        if (userView == null || userView.getCacheUserInfo() == null) {
            Logger2.w(formatError("缺少用户信息"));
            return;
        }

        // 配置
        Domain domain = areaView.getDomain();
        CacheUserInfo user = userView.getCacheUserInfo();
        // Uses getLp_url when it is non-empty; otherwise the URL is derived from the portal URL.
        String lpUrl = domain == null || TextUtils.isEmpty(domain.getLp_url()) ? domain.getLpUrlFromPortalUrl() : domain.getLp_url();
        // The online argument becomes the config's secure flag.
        lanvavan.core.PushManager.start(context, getPushConfig(online, lpUrl, user));

    }


    /**
     * 停止 Push SDK.
     */
    public void stopPush(Context context) {
        lanvavan.core.PushManager.stop(context);

    }

    public void restartPush(Context context) {
        AreaView areaView = (AreaView) ARouter.getInstance().build(ServicePaths.AREA_SERVICE).navigation();

        if (areaView == null || areaView.getDomain() == null) {
            Logger2.w(formatError("缺少域名"));
            return;

        }
        UserView userView = (UserView) ARouter.getInstance().build(ServicePaths.LOGIN_SERVICE).navigation();
        if (userView == null || userView.getCacheUserInfo() == null) {
            Logger2.w(formatError("缺少用户信息"));
            return;
        }

        // 配置
        Domain domain = areaView.getDomain();
        CacheUserInfo user = userView.getCacheUserInfo();
        String lpUrl = domain == null || TextUtils.isEmpty(domain.getLp_url()) ? domain.getLpUrlFromPortalUrl() : domain.getLp_url();

        // Unlike startPush, restart always passes false as the secure flag.
        lanvavan.core.PushManager.restart(context, getPushConfig(false, lpUrl, user));
    }

    /**
     * Field mapping: app id is the endpoint URL, user id is the user name, alias is the device id,
     * platform is the configured device type, region is the access token, and session id is the
     * client login time.
     */
    private PushConfig getPushConfig(boolean secure, String lpUrl, CacheUserInfo user) {
        return new PushConfig.Builder()
                .setAppId(lpUrl + LISTEN_PATH)
                .setUserId(user.getUserName())
                .setAlias(DeviceIdUtil.getInstance().getDeviceId())
                .setPlatform(AppConfig.getInstance().getConfig().getDeviceType())
                .setRegion(user.getAccessToken())
                .setSessionId(user.getClientLoginTime())
                .setSecure(secure)
                .setToken("acme-push").build();
    }

    private String formatError(String msg) {
        // For example, formatError("缺少域名") returns "Push启动失败： 缺少域名".
        return new StringBuffer("Push启动失败： ").append(msg).toString();
    }
}
