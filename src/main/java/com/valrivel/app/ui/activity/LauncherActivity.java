/*
 * Splash screen that submits checkTask to TaskExecutor on every resume. Outside debug builds, the
 * task shows a toast and exits the app if the signature is invalid or the device is rooted.
 * Otherwise it posts message 0 no sooner than 500 ms after the checks began. Message 0 either
 * opens privacy consent, or initialises the SDKs and routes to the guide, login or main screen; an
 * expired token is first refreshed and the LiveBus result decides the target.
 */
package com.valrivel.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.app.R;
import com.valrivel.autosize.internal.CustomAdapt;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.config.AppConfig;

import app.login.privacy.PrivacyManager;
import app.push.TimeSync;
import app.view.UserView;
import app.storage.MmkvHelper;
import app.analytics.UmengAnalytics;
import app.util.UserInfoHelper;
import app.util3.ToastUtils;
import app.push.util.Logger2;
import app.core.security.check.SecurityChecker;
import app.push.executor.TaskExecutor;
import app.router.RouterHelper;

/**
  启动页
 */
public class LauncherActivity extends AppCompatActivity implements CustomAdapt {
    /**
     * Shared between checkTask, which marks the start, and the delay computed once the checks
     * pass.
     */
    public MinDelayTimer delayTimer = new MinDelayTimer(); // 记录启动到跳转的时间间隔
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // A what of 0 continues navigation and -1 ends the process; any other value is
            // ignored.
            switch (msg.what) {
                case 0:
                    if (PrivacyManager.getInstance().isPrivacyAllowed()) {
                        PrivacyManager.getInstance().initSdk(LauncherActivity.this.getApplication());
                        startNavigation(LauncherActivity.this);
                    } else {
                        // 隐私政策未同意
                        startActivity(new Intent(LauncherActivity.this, PrivaceApplyActivity.class));
                        finish();
                    }
                    break;
                case -1:
                    System.exit(0);
                    break;
            }
        }
    };

    public final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            delayTimer.markStart();
            // 1. 验证签名
            if (!AppConfig.getInstance().getConfig().isDebug() && !getSecurityChecker(LauncherActivity.this).isSignatureValid()) {
                ToastUtils.showToast("应用签名错误，退出APP！");
                // The 2000 ms delay leaves the toast visible before System.exit runs.
                handler.sendEmptyMessageDelayed(-1, 2000L);
                return;
            }
            // 2. root检测
            if (!AppConfig.getInstance().getConfig().isDebug() && getSecurityChecker(LauncherActivity.this).isRooted()) {
                ToastUtils.showToast("root设备不允许使用，退出APP！");
                handler.sendEmptyMessageDelayed(-1, 2000L);
                return;
            }

            // 3. 检测通过执行正常跳转
            long delay = delayTimer.getRemainingDelay();
            handler.sendEmptyMessageDelayed(0, delay);
        }
    };

    public static void startNavigation(LauncherActivity activity) {
        activity.navigateFirstScreen();
    }

    /**
      检查是否首次启动，决定跳转到引导页还是登录页
     */
    private void navigateFirstScreen() {
        boolean firstUse = MmkvHelper.getBoolean2("sp_first_use", true);
        if (firstUse) {
            // 第一次使用，跳转到引导页
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
        } else {
            // not first time, check the cache token
            String userInfo = MmkvHelper.getString2("user_info", "");
            // No cached user info means no session, so login opens without consulting the login
            // service.
            if (TextUtils.isEmpty(userInfo)) {
                goToLogin();
            } else if (!checkLoginState()) {
                // 登录存在，跳转到首页
                goToMain();
            }
        }
    }

    // 安全相关逻辑
    public SecurityChecker securityChecker;

    public static SecurityChecker getSecurityChecker(LauncherActivity activity) {
        return activity.securityChecker;
    }

    /**
      跳转到登录页面
     */
    private void goToLogin() {
        RouterHelper.navigateWithoutAnimation(this, "/Login/login");
    }

    /**
      跳转到主页面
     */
    private void goToMain() {
        UmengAnalytics.getInstance().onSignIn(UserInfoHelper.getUserName());
        RouterHelper.navigateWithoutAnimation(this, "/Main/MainActivity");
    }

    /**
      检查本地token，判断登录状态，刷新或清除
     * @return true已跳页面，false需求主动跳转
     */
    private boolean checkLoginState() {
        UserView userLoginV2 = (UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        // A missing login service or cache is treated as logged out.
        if (userLoginV2 == null || userLoginV2.getCacheUserInfo() == null) {
            goToLogin();
            return true;
        }
        CacheUserInfo cacheUserInfo = userLoginV2.getCacheUserInfo();
        if (cacheUserInfo.isExpired() || cacheUserInfo.isRefreshTokenExpired()) {
            // Observers are registered before reAuth or refreshToken is called, so the outcome
            // posted on LiveBus picks the next screen. Returning true tells the caller to wait for
            // that event.
            observeAuthEvents();

            // An expired refresh token takes priority and leads to reAuth, even when the access
            // token is also expired.
            if (cacheUserInfo.isRefreshTokenExpired()) {
                userLoginV2.reAuth();
            } else if (cacheUserInfo.isExpired()) {
                userLoginV2.refreshToken();
            }
            return true;
        }
        return false;
    }

    /**
      监听刷新和登录的token变化，更新UI
     */
    private void observeAuthEvents() {
        LiveBus.get("lb_key_re_auth", String.class).observe(this, tag -> {
            // A tag beginning with "0" leads to the main screen and any other tag to login. Both
            // observers follow this rule and are bound to this activity's lifecycle.
            if (tag.startsWith("0")) {
                goToMain();
            } else {
                goToLogin();
            }});

        LiveBus.get("lb_key_refresh_token", String.class).observe(this, tag -> {
            if (tag.startsWith("0")) {
                goToMain();
            } else {
                goToLogin();
            }});
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 已在任务栈中时，从桌面图标再次进入直接结束
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }

        setContentView(R.layout.activity_launcher);
        // Must exist before onResume submits checkTask, which reads it through getSecurityChecker.
        securityChecker = new SecurityChecker(this);
        TimeSync.setLocalTime(System.currentTimeMillis());
        // Logs the gap between the local time just recorded and TimeSync.serverTime.
        long errorTime = TimeSync.localTime - TimeSync.serverTime;
        Logger2.warn("启动耗时::" + errorTime + "ms");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resubmits the checks, and each run restarts the timer.
        TaskExecutor.getInstance().execute(checkTask);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Finishing on stop takes the splash off the back stack once the next screen covers it.
        finish();
    }

    @Override
    public float getSizeInDp() {
        // With isBaseOnWidth false, screen adaptation scales against an 812 dp height.
        return 812f;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    public static class MinDelayTimer {
        public static final int MIN_DELAY_MS = 500;
        public long startTime = 0;

        /**
         获取剩余需要延迟的时间（确保不少于MIN_DELAY_MS）
         */
        public long getRemainingDelay() {
            long elapsed = System.currentTimeMillis() - startTime;
            // For example, an elapsed time of 120 returns 380, and 500 or more returns 0.
            return (elapsed < MIN_DELAY_MS) ? (MIN_DELAY_MS - elapsed) : 0L;
        }

        /**
         标记计时开始
         */
        public void markStart() {
            startTime = System.currentTimeMillis();
        }
    }
}
