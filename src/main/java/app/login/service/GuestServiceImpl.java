/*
 * Decides whether the signed-in user is a guest by reading the cached login info and the stored
 * role detail JSON.
 */
package app.login.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.config.AppConfig;

import app.storage.MmkvHelper;
import app.view.AccountView;

@Route(path = "/router_module_guest/service_guest")
public class GuestServiceImpl implements AccountView {
    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isGuest() {
        LoginServiceImpl serviceImpl = new LoginServiceImpl();
        CacheUserInfo cacheUserInfo = serviceImpl.getCacheUserInfo();
        // With no stored detail JSON the user is never a guest, even when a login cache exists.
        String userDetail = MmkvHelper.getString2("user_detail_info", "");
        if (TextUtils.isEmpty(userDetail)) {
            return false;
        } else {
            boolean appFlag = AppConfig.getInstance().getConfig().isTeacherApp();
            boolean result;
            // A null login cache also gives false, so only a present cache whose checked field is
            // empty returns true.
            if (appFlag) {
                // The teacher app checks the school name, other apps check the class info
                result = (cacheUserInfo != null && TextUtils.isEmpty(cacheUserInfo.getSchoolName()));
            } else {
                result = (cacheUserInfo != null && TextUtils.isEmpty(cacheUserInfo.getClassInfo()));
            }
            return result;
        }
    }
}
