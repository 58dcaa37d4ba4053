/*
 * Backs the repair tools screen by exposing the cache size and the kernel switch as LiveData and
 * handling the screen's actions. Clearing the cache goes through a confirmation popup whose
 * confirm action clears the cache and recomputes the size. The kernel switch starts from the same
 * stored key that the activity writes, so the two agree on first observe.
 */
package com.valrivel.tools.help.viewmodel;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_widget.dialog.ConfirmPopupView;
import com.valrivel.tools.help.R;

import app.router.RouterHelper;
import app.config.cache.WebNavigator;
import app.storage.MmkvHelper;
import app.cache.CacheCleaner;
import app.util3.ResourceUtils;
import com.lxj.xpopup.XPopup;

public class RepairToolsViewModel extends BaseViewModel {
    public MutableLiveData<String> cacheSize;
    public MutableLiveData<Boolean> kernelSwitch;

    public RepairToolsViewModel(Application application) {
        super(application);
    }

    /**
     * The LiveData is created on the first call, and the size is recomputed on every call; it is
     * set only when it changed, since the binding calls this on each rebind the value causes.
     * setValue requires the main thread.
     */
    public MutableLiveData<String> refreshCacheSize() {
        if (cacheSize == null) {
            cacheSize = new MutableLiveData<>();
        }
        String size = CacheCleaner.getTotalCacheSize(getApplication());
        if (!size.equals(cacheSize.getValue())) {
            cacheSize.setValue(size);
        }
        return cacheSize;
    }

    public MutableLiveData<Boolean> getKernelSwitch() {
        if (kernelSwitch == null) {
            kernelSwitch = new MutableLiveData<>();
            // Seeded from storage, and false when the key is unset, so its first emission matches
            // the stored value.
            kernelSwitch.setValue(MmkvHelper.getBoolean2("sp_web_kernel_switch_system", false));
        }
        return kernelSwitch;
    }

    public void clearCache(final Activity activity) {
        ConfirmPopupView confirmPopupView = new ConfirmPopupView(activity);
        confirmPopupView.setTitleAndContent(ResourceUtils.getString(R.string.alert_dialog_title), ResourceUtils.getString(R.string.help_setting_clear_cache_alert));
        confirmPopupView.setCancelText(ResourceUtils.getString(R.string.alert_dialog_cancel));
        confirmPopupView.setConfirmText(ResourceUtils.getString(R.string.alert_dialog_ok));
        // Confirm clears the cache first and then recomputes the size, so the shown value reflects
        // the cleared state. Cancel does nothing.
        confirmPopupView.setListeners(() -> {
            CacheCleaner.clearCache(activity);
            refreshCacheSize();
        }, () -> {});
        // The popup is destroyed on dismiss, so each call builds and shows a fresh one.
        new XPopup.Builder(getApplication())
                .isDestroyOnDismiss(true)
                .asCustom(confirmPopupView).show();
    }

    public void resetWebKernel() {
        WebNavigator.getInstance().showDevelopingHint(getApplication());
    }

    public void openNetworkCheck() {
        // Uses the same path that NetworkCheckActivity registers in its route annotation.
        RouterHelper.getService("/Help/NetworkCheckActivity");
    }
}
