/*
 * Decides how a web page's non-HTTP links leave the app. Phone-like schemes (sms, tel, mailto,
 * geo) get a confirmation dialog whose positive button fires a VIEW intent, first obtaining
 * CALL_PHONE for tel links. App schemes are parsed as intent URIs and launched either from the
 * activity or, from a plain context, as a new task. Launch failures in the activity helpers
 * surface as WebViewException with code 3 and the not-installed message.
 */
package app.web.scheme;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valrivel.lib_web.tools.WebViewException;

public final class ExternalSchemeUtils {
    public static final String WEIXIN_SCHEME = "weixin";
    public static final String ALIPAYS_SCHEME = "alipays";
    public static final String MQQWPA_SCHEME = "mqqwpa";
    public static final String VCOM_SCHEME = "vcom";
    public static final String UXIN_TEACHER_SCHEME = "uxinteacher";
    public static final String UXIN_PARENT_SCHEME = "uxinparent";

    public static final String SMS_SCHEME = "sms";
    public static final String TEL_SCHEME = "tel";
    public static final String MAILTO_SCHEME = "mailto";
    public static final String GEO_SCHEME = "geo";
    public static final String openAppTitle = "网页请求打开应用";
    public static final String openButtonText = "打开";
    public static final String appNotInstalledMessage = "系统未安装相应应用";
    public static final int CALL_PERMISSION_REQUEST_CODE = 101;


    public static void openUri(Context context, Uri uri) {
        startViewIntent(context, uri);
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it starts an
     * asynchronous request and returns false, and in that case context must be an Activity or the
     * cast throws ClassCastException.
     */
    public static boolean checkOrRequestPermission(Context context, String permission, int requestCode) {
        //检查应用是否有该权限，无则去申请:动态权限申请
        int callPermissionResult = ContextCompat.checkSelfPermission(context, permission);
        if (callPermissionResult != PackageManager.PERMISSION_GRANTED) {
            //如果没有拿到权限，就需要在这里写申请权限的代码
            ActivityCompat.requestPermissions(((Activity) context), new String[]{permission}, requestCode);
            return false;
        }
        //已有权限
        return true;

    }

    /**
     * 短信、电话、邮件、地图链接弹框询问是否打开
     *
     * @return true if the dialog was shown.
     */
    public static boolean openIfSpecialScheme(@NonNull Context context, Uri uri) {
        // Null URIs and URIs without a scheme are reported as not handled; only the four
        // phone-like schemes show the dialog.
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        if (!TextUtils.isEmpty(scheme)) {

            if (isPhoneScheme(scheme)) {
                showOpenAppDialog(context, uri, openAppTitle);
                return true;
            }
        }
        return false;
    }

    public static boolean launchIntentUri(@NonNull Context context, Uri uri) {
        // uri must be non-null here, unlike in openIfSpecialScheme.
        String scheme = uri.getScheme();
        if(!TextUtils.isEmpty(scheme)){
            if(isAppScheme(scheme)){
                try {
                    Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // BROWSABLE limits targets to activities that accept links. Clearing component
                    // and selector leaves resolution to the action, data and categories.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    // From an Activity, the result of startActivityIfNeeded is returned.
                    // Otherwise, and whenever parsing or launching throws, the exception is caught
                    // and an app scheme still yields true.
                    if(context instanceof Activity){
                        return startActivityIfNeeded(intent, (Activity) context);
                    } else {
                        startActivityFromContext(intent, context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Matching is case-insensitive, so "TEL" and "tel" both qualify.
     */
    public static boolean isPhoneScheme(@NonNull String scheme) {
        return SMS_SCHEME.equalsIgnoreCase(scheme)
                || TEL_SCHEME.equalsIgnoreCase(scheme)
                || MAILTO_SCHEME.equalsIgnoreCase(scheme)
                || GEO_SCHEME.equalsIgnoreCase(scheme);
    }

    public static boolean isVcomScheme(@NonNull String scheme) {
        return VCOM_SCHEME.equalsIgnoreCase(scheme);
    }

    /**
     * vcom appears here too, so a vcom URI is launched as an intent URI like the other app
     * schemes.
     */
    public static boolean isAppScheme(@NonNull String scheme) {
        return WEIXIN_SCHEME.equalsIgnoreCase(scheme)
                || ALIPAYS_SCHEME.equalsIgnoreCase(scheme)
                || MQQWPA_SCHEME.equalsIgnoreCase(scheme)
                || VCOM_SCHEME.equalsIgnoreCase(scheme)
                || UXIN_TEACHER_SCHEME.equalsIgnoreCase(scheme)
                || UXIN_PARENT_SCHEME.equalsIgnoreCase(scheme);

    }

    public static void showOpenAppDialog(final Context context, final Uri uri, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(openButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // For tel links the dial goes ahead only once CALL_PHONE is held; if a permission
                // request was just started, the link is not opened on this tap.
                String scheme = uri.getScheme();
                //如果是电话拨号，检查应用是否有CALL_PHONE的权限，否则申请
                if (scheme != null && scheme.contains(TEL_SCHEME)) {
                    //申请拨号权限，
                    if (!checkOrRequestPermission(context, Manifest.permission.CALL_PHONE, CALL_PERMISSION_REQUEST_CODE)) {
                        return;
                    }
                }
                openUri(context, uri);
            }
        }).setNegativeButton(android.R.string.cancel, null).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    public static void startViewIntent(Context context, Uri uri) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(uri);
            if (!(context instanceof Activity)) {
                intent.setFlags(276824064);
            }

            // resolveActivity guards startActivity, so with no matching app the call does nothing
            // instead of throwing.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    public static boolean startActivityIfNeeded(Intent intent, Activity activity) throws WebViewException {
        // An embedded activity launches through its parent.
        Activity parent = activity.getParent();
        Activity act = parent == null ? activity : parent;
        try {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code -1 asks for no result. The call returns false when the current activity
            // would itself be the target, instead of starting a new one.
            return act.startActivityIfNeeded(intent, -1);
        } catch (ActivityNotFoundException e) {
            throw new WebViewException(3, appNotInstalledMessage);
        }
    }

    public static void startActivityFromContext(Intent intent, Context context) throws WebViewException {
        try {
            // NEW_TASK is needed because a non-Activity context has no task to start into;
            // EXCLUDE_FROM_RECENTS keeps the launched activity out of the recents list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            throw new WebViewException(3, appNotInstalledMessage);
        }

    }

}
