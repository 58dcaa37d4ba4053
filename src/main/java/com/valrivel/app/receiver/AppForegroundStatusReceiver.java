/*
 * Reacts to a broadcast carrying an isForeground extra. When the app comes back to the foreground,
 * it looks up the login service through ARouter and refreshes the token if the cached user info
 * reports it expired.
 */
package com.valrivel.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.lib_base.bean.CacheUserInfo;

import app.view.UserView;
import app.push.util.Logger2;

/**
 * 应用前后台状态接收器
 */
public class AppForegroundStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null != intent && null != intent.getExtras()) {
            boolean isForeGround = intent.getExtras().getBoolean("isForeground");
            if (isForeGround) {
                //应用从后台回到前台需要检查token
                try {
                    // Any exception from the lookup or the refresh is printed and swallowed, so it
                    // does not propagate out of onReceive.
                    refreshTokenIfExpired();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 检查 token 是否过期，过期则刷新
     */
    private void refreshTokenIfExpired() {
        UserView userLogin = (UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        if (userLogin == null) {
            Logger2.warn("refreshToken fail: user is null.");
            return;
        }
        CacheUserInfo cacheUserInfo = userLogin.getCacheUserInfo();
        // A null cache means nobody is logged in, so no refresh is attempted, and an unexpired
        // cache is left alone.
        if (cacheUserInfo != null && cacheUserInfo.isExpired()) {
            Logger2.info("token is expired, refresh now...");
            userLogin.refreshToken();
        }
    }
}
