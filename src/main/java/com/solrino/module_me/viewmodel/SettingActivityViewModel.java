/*
 * Backs the main settings screen. Each switch or value is a LiveData created on first access and
 * seeded once from MMKV storage under its own key and default. The remaining methods open related
 * screens by router path or log out through the login service. Nothing here writes these values
 * back to storage.
 */
package com.solrino.module_me.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

import app.router.RouterHelper;
import app.view.UserView;
import app.storage.MmkvHelper;

import com.alibaba.android.arouter.launcher.ARouter;

public class SettingActivityViewModel extends BaseViewModel {

    public SettingActivityViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> pushNotifyEnabled;
    public MutableLiveData<Boolean> pushRingEnabled;
    public MutableLiveData<Boolean> pushVibrationEnabled;
    public MutableLiveData<Boolean> mobilePlayEnabled;
    public MutableLiveData<String> remindDuration;
    public MutableLiveData<String> remindStatus;

    public MutableLiveData<String> getRemindDuration() {
        if (remindDuration == null) {
            remindDuration = new MutableLiveData<>();
            // The duration is kept as a string, and a missing key yields the default text passed
            // here.
            remindDuration.setValue(MmkvHelper.getString("time_remind_lenth", "永不"));
        }
        return remindDuration;
    }

    public MutableLiveData<Boolean> getMobilePlayEnabled() {
        if (mobilePlayEnabled == null) {
            mobilePlayEnabled = new MutableLiveData<>();
            // This switch defaults to false, unlike the three push switches below, which default
            // to true.
            mobilePlayEnabled.setValue(MmkvHelper.getBoolean("setting_mobile_play_switch", false));
        }
        return mobilePlayEnabled;
    }

    public MutableLiveData<Boolean> getPushNotifyEnabled() {
        if (pushNotifyEnabled == null) {
            pushNotifyEnabled = new MutableLiveData<>();
            // Seeded once per view model, so a later change in storage is only seen by a new view
            // model instance.
            pushNotifyEnabled.setValue(MmkvHelper.getBoolean("push_notify_swith", true));
        }
        return pushNotifyEnabled;
    }

    public MutableLiveData<Boolean> getPushRingEnabled() {
        if (pushRingEnabled == null) {
            pushRingEnabled = new MutableLiveData<>();
            pushRingEnabled.setValue(MmkvHelper.getBoolean("push_ring_swith", true));
        }
        return pushRingEnabled;
    }

    public MutableLiveData<Boolean> getPushVibrationEnabled() {
        if (pushVibrationEnabled == null) {
            pushVibrationEnabled = new MutableLiveData<>();
            pushVibrationEnabled.setValue(MmkvHelper.getBoolean("push_vibration_swith", true));
        }
        return pushVibrationEnabled;
    }

    public void openAboutPage() {
        // 打开关于页面
        RouterHelper.getService("/Me/SettingAboutActivity");
    }

    public void openAccountSecurity() {
        // 打开账号安全页面
        RouterHelper.getService("/Me/AccountSecurityActivity");
    }

    public void openRemindPage() {
        //打开提醒页面
        RouterHelper.getService("/Me/RemindActivity");
    }

    public void logout() {
        // Resolves the login service by router path. If none is returned, logout does nothing;
        // otherwise the service performs it with the application context.
        UserView userService = (UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        if (userService != null) {
            userService.logout(this.getApplication());
        }
    }

    public void openRepairTools() {
        //打开修复工具页面
        RouterHelper.getService("/Help/RepairToolsActivity");
    }

}
