/*
 * Opens a WeChat mini program. The constructor reads WX_APPID from the app's manifest meta-data
 * and creates an IWXAPI with it, and launchMiniProgram sends a WXLaunchMiniProgram request for a
 * given page path.
 */
package app.umeng.share;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MiniProgramLauncher {
    public Context context;
    public final IWXAPI api;

    public MiniProgramLauncher(Context ctx) {
        context=ctx;
        String wxAppId = getWxAppId(ctx);
        api = WXAPIFactory.createWXAPI(ctx, wxAppId, false);
    }

    //从meta-data获取微信APPID
    private String getWxAppId(Context activity) {
        // Falls back to an empty string when the context is null, when the app has no meta-data,
        // or when any exception occurs during the lookup.
        try {
            if (activity != null) {
                ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = applicationInfo.metaData;
                if (metaData != null) {
                    return metaData.getString("WX_APPID", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public boolean launchMiniProgram(String cardPath) {
        if (api==null){
            return false;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // The app id is read again from meta-data on each launch rather than cached.
        req.userName = getWxAppId(context);
        req.path = cardPath;                  //拉起小程序页面的路径
        req.miniprogramType = 2;// 小程序版本类型
        api.sendReq(req);
        return true;
    }

}
