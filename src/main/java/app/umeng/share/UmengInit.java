/*
 * Initializes the Umeng SDK from manifest meta-data. Both methods read UMENG_APPKEY and
 * UMENG_CHANNEL from the application's meta-data bundle. preInitSdk passes them to
 * UMConfigure.preInit, while initSdk passes them to UMConfigure.init and then switches page
 * collection to automatic. UmengShare.initPlatforms calls preInitSdk.
 */
package app.umeng.share;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UmengInit {

    /***
     *  友盟统计初始化
     */
    public static void initSdk(Application application) {
        // Stays null if the package lookup fails, which makes both keys fall back to empty strings
        // below.
        Bundle metaData = null;
        try {
            ApplicationInfo applicationInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Meta-data values come back as Object; the String.valueOf conversion below turns a
            // numeric entry, such as a channel written as 123, into "123".
            metaData = applicationInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        /***
         * 初始化参数，依次为（AppKey信息取自Manifest）上下文对象，Appkey，渠道号，设备类型，推送SecrectKey
         */
        UMConfigure.init(application, metaData != null && metaData.get("UMENG_APPKEY") != null ? String.valueOf(metaData.get("UMENG_APPKEY")) : "",
                metaData != null && metaData.get("UMENG_CHANNEL") != null ? String.valueOf(metaData.get("UMENG_CHANNEL")) : "",
                UMConfigure.DEVICE_TYPE_PHONE, "");
        /***
         * 设置页面的上报模式为AUTO
         */
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);


    }

    /***
     *  预初始化SDK
     *  @param application
     */
    public static void preInitSdk(Application application) {
        Bundle metaData = null;
        try {
            ApplicationInfo applicationInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // Same lookup as initSdk; a missing key or a missing bundle gives an empty appkey or
            // channel rather than an exception.
            metaData = applicationInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //预初始化SDK， context(上下文) , appkey，channel渠道号
        UMConfigure.preInit(application, metaData != null && metaData.get("UMENG_APPKEY") != null ? String.valueOf(metaData.get("UMENG_APPKEY")) : "",
                metaData != null && metaData.get("UMENG_CHANNEL") != null ? String.valueOf(metaData.get("UMENG_CHANNEL")) : "");
    }
}
