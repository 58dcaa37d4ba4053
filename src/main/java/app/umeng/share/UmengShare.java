/*
 * Drives sharing and third-party login for WeChat and QQ through the Umeng social SDK.
 * initPlatforms pre-initializes Umeng and gives the SDK each platform's app id, key and
 * file-provider authority from manifest meta-data. authorize and shareToPlatform check that the
 * target app is installed, then pass the request to the SDK with an AuthHelper or ShareHelper
 * listener. openShareBoard shows a board of selected platforms, and shareToPlatformByCode turns a
 * string code into a Platform and reports back by that code. onActivityResult passes the host
 * activity's results to the SDK.
 */
package app.umeng.share;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.valrivel.umeng.Platform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 这里放分享跟授权需要用到的一些操作
 */
public final class UmengShare {

    /**
     * Display name used in the not-installed error messages; any package other than the two listed
     * gives an empty string.
     */
    public static String getPlatformName(Platform platform) {
        String packageName = platform.getPackageName();
        switch (packageName) {
            case "com.tencent.mm":
                return "微信";
            case "com.tencent.mobileqq":
                return "QQ";
            default:
                return "";
        }
    }

    public static void initPlatforms(Application mApplication) {

        try {
            UmengInit.preInitSdk(mApplication);
            PackageManager packageManager = mApplication.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(mApplication.getPackageName()
                    , PackageManager.GET_META_DATA);
            // Objects.toString turns a missing key into an empty string. The QQ app id is read
            // from the lowercase qqappid key, while the other keys are uppercase.
            Bundle metaData = applicationInfo.metaData;
            //配置微信的appid跟appkey
            PlatformConfig.setWeixin(Objects.toString(metaData.get("WX_APPID"), ""),
                    Objects.toString(metaData.get("WX_APPKEY"), ""));
            // Both platforms use the authority packageName + ".fileprovider", for example
            // com.example.app.fileprovider.
            PlatformConfig.setWXFileProvider(mApplication.getPackageName() + ".fileprovider");
            //配置qq的appid 与对应的appkey
            PlatformConfig.setQQZone(Objects.toString(metaData.get("qqappid"), ""), Objects.toString(metaData.get("QQ_APPKEY"), ""));
            PlatformConfig.setQQFileProvider(mApplication.getPackageName() + ".fileprovider");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean isPlatformInstalled(Context context, Platform p) {
        return isPackageInstalled(context, p.getPackageName());
    }

    public static boolean isPackageInstalled(Context context, @NonNull String packageName) {
        try {
            // Flags 0 fetch only basic info, and NameNotFoundException is the only signal that the
            // package is absent. On Android 11 and later, a package not visible to this app also
            // fails this lookup and reads as not installed.
            context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    public static void authorize(Activity activity, Platform platform, AuthHelper.AuthCallback callback) {
        // A missing app is reported through onFailure with a NameNotFoundException naming the
        // platform, and no SDK call is made.
        if (isPlatformInstalled(activity, platform)) {
            try {
                //清除授权
                UMShareAPI.get(activity).deleteOauth(activity, platform.getThirdParty(), null);
                // If the thread is interrupted during the pause, getPlatformInfo is skipped and
                // the callback hears nothing.
                Thread.sleep(200);
                // A null callback passes a null listener. Otherwise AuthListener throws
                // IllegalStateException here for any platform whose SHARE_MEDIA is not WEIXIN or
                // QQ.
                UMShareAPI.get(activity).getPlatformInfo(activity, platform.getThirdParty(), callback != null ? new AuthHelper.AuthListener(platform.getThirdParty(), callback) : null);
            } catch (InterruptedException ignore) {

            }

        } else {
            if (callback != null)
                callback.onFailure(platform, new PackageManager.NameNotFoundException("手机上没有安装" + getPlatformName(platform)));
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, @Nullable Intent data) {
        // Forwards the host activity's result to the UMShareAPI instance for that activity.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    public static void shareToPlatform(Activity activity, Platform platform, ShareHelper.ShareContent shareConfig, final ShareHelper.ShareCallback callback) {
        if (isPackageInstalled(activity, platform.getPackageName())) {
            ShareAction shareAction = new ShareAction(activity)
                    .setPlatform(platform.getThirdParty());
            // A null or empty media type shares a web page, and so does "4". "3" shares the
            // description as plain text, and any unlisted code attaches no media.
            if (TextUtils.isEmpty(shareConfig.getMediaType())) {
                shareAction.withMedia(shareConfig.buildWeb());
            } else {
                switch (shareConfig.getMediaType()) {
                    case "0"://图片类型
                        shareAction.withMedia(shareConfig.buildImage());
                        break;
                    case "1"://视频类型
                        shareAction.withMedia(shareConfig.buildVideo());
                        break;
                    case "2"://音乐类型
                        shareAction.withMedia(shareConfig.buildMusic());
                        break;
                    case "3"://文本类型
                        shareAction.withText(shareConfig.getDescription());
                        break;
                    case "4"://应用类型
                        shareAction.withMedia(shareConfig.buildWeb());
                        break;
                    default:
                        break;
                }
            }

            // When a callback is given, ShareListener throws IllegalStateException for platforms
            // outside WEIXIN, WEIXIN_CIRCLE, QQ and QZONE.
            shareAction.setCallback(callback != null ? new ShareHelper.ShareListener(platform.getThirdParty(), callback) : null)
                    .share();
        } else {
            // With no callback, a missing app is silently ignored.
            if (callback != null) {
                callback.onError2(platform, new PackageManager.NameNotFoundException("手机上没有安装" + getPlatformName(platform)));
            }
        }
    }


    public static void openShareBoard(Activity activity, ShareHelper.ShareContent shareConfig, ShareHelper.ShareStatusCallback callback) {
        // No install check is made here; the board itself offers the platforms.
        ShareAction shareAction = new ShareAction(activity);
        if (TextUtils.isEmpty(shareConfig.getMediaType())) {
            shareAction.withMedia(shareConfig.buildWeb());
        } else {
            switch (shareConfig.getMediaType()) {
                case "0"://图片类型
                    shareAction.withMedia(shareConfig.buildImage());
                    break;
                case "1"://视频类型
                    shareAction.withMedia(shareConfig.buildVideo());
                    break;
                case "2"://音乐类型
                    shareAction.withMedia(shareConfig.buildMusic());
                    break;
                case "3"://文本类型
                    shareAction.withText(shareConfig.getDescription());
                    break;
                case "4"://应用类型
                    shareAction.withMedia(shareConfig.buildWeb());
                    break;
                default:
                    break;
            }
        }

        // Starts with all four platforms and removes each one whose code is absent, so "1,3" keeps
        // WEIXIN and QQ. Codes are not trimmed, so "1, 3" keeps only WEIXIN. A null or empty
        // string keeps all four.
        String platforms = shareConfig.getPlatforms();
        List<SHARE_MEDIA> displayList = new ArrayList<>();
        displayList.add(SHARE_MEDIA.WEIXIN);
        displayList.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        displayList.add(SHARE_MEDIA.QQ);
        displayList.add(SHARE_MEDIA.QZONE);
        if (!TextUtils.isEmpty(platforms)) {
            try {
                List<String> stringList = Arrays.asList(platforms.split(","));
                if (!stringList.contains("1")) {
                    displayList.remove(SHARE_MEDIA.WEIXIN);
                }
                if (!stringList.contains("2")) {
                    displayList.remove(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                if (!stringList.contains("3")) {
                    displayList.remove(SHARE_MEDIA.QQ);
                }
                if (!stringList.contains("4")) {
                    displayList.remove(SHARE_MEDIA.QZONE);
                }
            } catch (Exception e) {

            }

        }

        // One listener serves as both share callback and dismiss listener, so closing the board
        // also reports onCancel("0").
        ShareHelper.ShareBoardListener boardListener = callback != null ? new ShareHelper.ShareBoardListener(callback) : null;
        shareAction.setDisplayList(displayList.toArray(new SHARE_MEDIA[displayList.size()])).setCallback(boardListener)
                .open(new ShareBoardConfig().setOnDismissListener(boardListener));
    }

    public static void shareToPlatformByCode(final Activity activity, final String code, ShareHelper.ShareContent shareConfig, final ShareHelper.ShareStatusCallback callback) {
        // An unknown code falls back to WECHAT while the callback still reports the original code,
        // so "9" shares to WeChat and reports "9".
        Platform platform = Platform.WECHAT;
        switch (code) {
            case "1":
                platform = Platform.WECHAT;
                break;
            case "2":
                platform = Platform.CIRCLE;
                break;
            case "3":
                platform = Platform.QQ;
                break;
            case "4":
                platform = Platform.QZONE;
                break;
            default:
                break;
        }

        // Adapts the Platform-based ShareCallback to the code-based ShareStatusCallback, passing
        // back code rather than the platform argument.
        shareToPlatform(activity, platform, shareConfig, new ShareHelper.ShareCallback() {
            @Override
            public void onResult3(Platform platform) {
                if (callback != null) {
                    callback.onSucceed(code);
                }
            }

            @Override
            public void onError2(Platform platform, Throwable t) {
                if (callback != null) {
                    callback.onFailure(code, t);
                }
            }

            @Override
            public void onCancel4(Platform platform) {
                if (callback != null) {
                    callback.onCancel(code);
                }
            }
        });
    }

}
