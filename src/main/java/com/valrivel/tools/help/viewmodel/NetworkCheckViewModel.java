/*
 * Holds the check type and host for the network check screen as lazily created LiveData. The host
 * starts as the portal host found through the area service, or a fixed placeholder when none is
 * found.
 */
package com.valrivel.tools.help.viewmodel;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

import com.alibaba.android.arouter.launcher.ARouter;
import app.view.AreaView;

public class NetworkCheckViewModel extends BaseViewModel {
    public MutableLiveData<Integer> checkType;
    public MutableLiveData<String> host;

    public NetworkCheckViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Integer> getCheckType() {
        if (checkType == null) {
            checkType = new MutableLiveData<>();
        }
        return checkType;
    }

    /**
     * Seeded only on first access. Later edits from the screen replace the value.
     */
    public MutableLiveData<String> getHost2() {
        if (host == null) {
            host = new MutableLiveData<>();
            String currentHost = getPortalHost();
            if (TextUtils.isEmpty(currentHost)) {
                currentHost = "portal.example";
            }
            host.setValue(currentHost);
        }
        return host;
    }

    public void setCheckType(int type) {
        getCheckType().setValue(type);
    }


    public String getPortalHost() {
        String host = null;
        AreaView areaService = (AreaView) ARouter.getInstance().build("/router_module_area/service_area").navigation();
        if (areaService != null) {
            Domain domain = areaService.getDomain();
            if (domain != null && !TextUtils.isEmpty(domain.getPortal_url())) {
                try {
                    Uri uri = Uri.parse(domain.getPortal_url());
                    return uri.getHost();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return host;
    }

}
