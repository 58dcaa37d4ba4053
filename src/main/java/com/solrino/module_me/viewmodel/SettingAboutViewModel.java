/*
 * Backs the about screen. It dials the support number, launches WeChat, and opens agreement,
 * privacy and license URLs chosen by whether this is the teacher app. It opens a test browser only
 * when the config reports debug, and it toggles a debug tools flag through a hidden logo tap
 * gesture. That flag starts from the app config, is flipped in memory by onLogoTapped and is
 * written to MMKV storage on each flip. Activities are started from the application context, so
 * each intent carries FLAG_ACTIVITY_NEW_TASK.
 */
package com.solrino.module_me.viewmodel;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import androidx.lifecycle.MutableLiveData;

import com.solrino.module_me.R;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

import app.router.RouterHelper;
import app.config.cache.WebNavigator;
import app.storage.MmkvHelper;
import app.util.ProtocolUrls;
import app.util3.ResourceUtils;
import app.util3.ToastUtils;

public class SettingAboutViewModel extends BaseViewModel {

    public MutableLiveData<Integer> appIcon;
    /**
     * Number of taps that must fall within one second to toggle the debug tools flag.
     */
    public int tapWindowSize = 5;
    /**
     * Sliding window of the latest tap times, oldest first. It is null until the first tap and is
     * reset to null after each toggle.
     */
    public long[] tapTimestamps = null;
    public boolean apmToolsOpened;

    public SettingAboutViewModel(Application application) {
        super(application);
        apmToolsOpened = AppConfig.getInstance().getConfig().isAPMToolsOpened();
    }

    /**
     * 拨打电话
     */
    public void callPhone() {
        try {
            Intent dialIntent = new Intent();
            // ACTION_DIAL only opens the dialer with the number from a string resource filled in,
            // so the user still places the call. A device with no dialer throws
            // ActivityNotFoundException, which is caught below with a toast.
            dialIntent.setAction(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + ResourceUtils.getString(R.string.me_setting_about_phone_num)));
            dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplication().startActivity(dialIntent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToastRes(R.string.me_setting_toast_no_phone);
        }
    }

    public MutableLiveData<Integer> getAppIcon() {
        if (appIcon == null) {
            appIcon = new MutableLiveData<>();
            appIcon.setValue(AppConfig.getInstance().getConfig().getAppIcon());
        }
        return appIcon;
    }

    public void openWechat() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Targets WeChat's launcher activity by explicit component. If WeChat is not
            // installed, startActivity throws ActivityNotFoundException and a toast is shown
            // instead.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            getApplication().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToastRes(R.string.me_setting_toast_no_wechat);
        }
    }

    public void openAgreement() {
        String url = ProtocolUrls.getEnterprisePrivacyUrl(AppConfig.getInstance().getConfig().isTeacherApp());
        WebNavigator.getInstance().openUrl(url);
    }

    public void openPrivacy() {
        String url = ProtocolUrls.getPrivacyUrl(AppConfig.getInstance().getConfig().isTeacherApp());
        WebNavigator.getInstance().openUrl(url);
    }

    public void openLicense() {
        String url = ProtocolUrls.getServiceUrl(AppConfig.getInstance().getConfig().isTeacherApp());
        WebNavigator.getInstance().openUrl(url);
    }

    public void openTestWebBrowser() {
        if (AppConfig.getInstance().getConfig().isDebug()) {
            //打开测试webbrowser
            RouterHelper.getService("/Me/TestWebBrowserActivity");
        }
    }

    public void onLogoTapped() {
        if (tapTimestamps == null) {
            tapTimestamps = new long[tapWindowSize];
        }
        // Shifts the window left by one, dropping the oldest time, then stores the newest time at
        // the end. Empty slots hold 0, so until five taps are recorded the gap equals the whole
        // uptime. Example: taps at uptimes 10000, 10200, 10400, 10600 and 10800 leave 10000 in
        // slot 0, and 10800 - 10000 = 800 <= 1000 toggles the flag.
        System.arraycopy(tapTimestamps, 1, tapTimestamps, 0, tapTimestamps.length - 1);
        tapTimestamps[tapTimestamps.length - 1] = SystemClock.uptimeMillis();
        // 1秒内点击5次，触发APM工具切换
        if ((SystemClock.uptimeMillis() - tapTimestamps[0]) <= 1000) {
            //clear
            tapTimestamps = null;
            // Flips the flag. Because the window was just cleared, the next flip needs five new
            // taps.
            if (apmToolsOpened) {
                apmToolsOpened = false;
            } else {
                apmToolsOpened = true;
            }
            MmkvHelper.putBoolean("sp_apm_tools_opened", apmToolsOpened);
            ToastUtils.showToast(apmToolsOpened ? "调试模式打开" : "调试模式关闭");
        }
    }
}
