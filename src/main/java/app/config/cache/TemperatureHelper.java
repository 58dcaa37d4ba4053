/*
 * Checks the logged-in user's cached data and opens the temperature page with a JSON payload built
 * from it. Both methods fetch the area service for the current Domain and the login service for
 * the CacheUserInfo through ARouter on each call. validateUserData reports problems by throwing,
 * while openTemperaturePage catches its own failures and shows them in a toast.
 */
package app.config.cache;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.Domain;

import app.router.RouterHelper;
import app.token.TokenUtil;
import app.util.DomainUtil;
import app.view.AreaView;
import app.view.UserView;

import org.json.JSONObject;

/**
 * Description : 温度检测
 */
public class TemperatureHelper {


    public static volatile TemperatureHelper instance;

    public static TemperatureHelper getInstance() {
        if (instance == null) {
            synchronized (TemperatureHelper.class) {
                if (instance == null) {
                    instance = new TemperatureHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Throws one message when the user, the domain or the school name is missing, and a second one
     * asking the user to log in again when the domain has no portal URL.
     */
    public void validateUserData(Context context) throws Exception {
        AreaView areaService = (AreaView) ARouter.getInstance().build("/router_module_area/service_area").navigation();
        Domain currentDomain = areaService != null ? areaService.getDomain() : null;
        UserView loginService = (UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        CacheUserInfo userInfo = loginService != null && loginService.getCacheUserInfo() != null ? loginService.getCacheUserInfo() : null;
        if (userInfo == null || currentDomain == null || TextUtils.isEmpty(userInfo.getSchoolName()))
            throw new Exception("缺少用户信息");
        if (TextUtils.isEmpty(currentDomain.getPortal_url())) throw new Exception("用户数据更新，请重新登录");
    }

    public void openTemperaturePage(Context context) {
        String tempUrl = "";
        try {
            AreaView areaService = (AreaView) ARouter.getInstance().build("/router_module_area/service_area").navigation();
            Domain currentDomain = areaService != null ? areaService.getDomain() : null;
            UserView loginService = (UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation();
            CacheUserInfo userInfo = loginService != null && loginService.getCacheUserInfo() != null ? loginService.getCacheUserInfo() : null;
            // Unlike validateUserData, this checks the access token rather than the school name.
            if (userInfo == null || currentDomain == null || TextUtils.isEmpty(userInfo.getAccessToken()))
                throw new Exception("缺少用户信息");
            if (TextUtils.isEmpty(currentDomain.getPortal_url()))
                throw new Exception("用户数据更新，请重新登录");
            // The payload carries the user name as id, the decrypted real name, the token with a
            // Bearer prefix and the upload endpoint under the portal URL; its JSON text becomes
            // the page's data extra.
            JSONObject object = new JSONObject();
            object.put("id", userInfo.getUserName());
            object.put("real_name", TokenUtil.decryptToken(userInfo.getRealName()));
            object.put("accessToken", "Bearer " + userInfo.getAccessToken());
            object.put("upload_server", DomainUtil.getCurrentDomain().getPortal_url() + "/gw/sbocapi/temperature_gun/v1/temperatures");
            tempUrl = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // tempUrl is only set by the last statement of the try, so any failure leaves it empty
            // and ends here with a toast showing the exception text.
            if (TextUtils.isEmpty(tempUrl)) {
                Toast.makeText(context, "测温记录，打开失败: " + e.toString(), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", tempUrl);
        RouterHelper.navigateWithBundleOnly("/Health/temperature", bundle);

    }

}
