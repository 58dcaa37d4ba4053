/*
 * Backs the reminder settings screen: it exposes the ring switch read from MMKV storage and opens
 * the main settings screen by router path.
 */
package com.solrino.module_me.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

import app.router.RouterHelper;
import app.storage.MmkvHelper;

/**
 * 提醒设置
 */
public class RemindViewModel extends BaseViewModel {

    public RemindViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> ringEnabled;

    public MutableLiveData<Boolean> getRingEnabled() {
        // Built once and seeded synchronously with setValue from the stored ring switch, or false
        // when nothing is stored. Later changes to storage are not picked up by an existing
        // instance.
        if (ringEnabled == null) {
            ringEnabled = new MutableLiveData<>();
            ringEnabled.setValue(MmkvHelper.getBoolean("push_ring_swith", false));
        }
        return ringEnabled;
    }

    public void openMainSettings() {
        RouterHelper.getService("/Main/SettingActivity");
    }
}
