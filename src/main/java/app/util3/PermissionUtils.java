/*
 * Requests Android runtime permissions through RxPermissions, storing one result per permission
 * and deciding only after every answer has arrived. If all are granted the callback hears
 * onGranted; if any is denied it can first show a dialog that leads to the app's settings page,
 * and then calls onDenied. The instance keeps the current dialog and the finishOnDeny flag, which
 * each request overwrites and the dialog buttons read, so overlapping requests on one instance
 * share them. getInstance hands out one shared instance.
 */
package app.util3;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.push.util.Logger2;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class PermissionUtils {

  /**
   * Passed to startActivityForResult when opening settings, so the calling activity can recognize
   * the return in onActivityResult.
   */
  public static final int REQUEST_CODE_SETTING = 10101;
  public static PermissionUtils sInstance;
  /**
   * Overwritten by each requestPermissionsFull call and read later, at click time, by the dialog's
   * cancel button.
   */
  public boolean finishOnDeny = false;
  /**
   * Holds the settings dialog while it is shown; every button and the dismiss listener reset it to
   * null.
   */
  public AlertDialog dialog;

  /**
   * Defaults to keeping the activity open on denial and showing the settings dialog.
   */
  public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
    requestPermissionsFull(activity, permissions, false, true, callback);
  }

  public void requestPermissions(Activity activity, String[] permissions, boolean isShowSettingDialog, PermissionCallback callback) {
    requestPermissionsFull(activity, permissions, false, isShowSettingDialog, callback);
  }

  @SuppressLint("CheckResult")
  public void requestPermissionsFull(Activity activity, final String[] permissions,
                                     boolean finishOnDeny, boolean isShowSettingDialog,
                                     PermissionCallback callback) {
    this.finishOnDeny = finishOnDeny;
    // The consumer fills this list with 1 for granted and 0 for denied; the request is complete
    // when its size reaches permissions.length.
    final List<Integer> results = new ArrayList<>();
    RxPermissions rxPermissions = new RxPermissions(activity);
    rxPermissions
            .requestEach(permissions)
            .subscribe(new Consumer<Permission>() {
              @Override
              public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                  // isGrant,值类型为true表示用户授权完全同意了,
                  Logger2.log("isGrant:" + "授权");
                  results.add(1);
                } else if (permission.shouldShowRequestPermissionRationale) {
                  // 值类型为false，表示权限被拒绝，则下次申请此权限时，还会继续弹窗，除非用户选择“Never ...”
                  Logger2.log("isGrant:" + "拒绝");
                  results.add(0);
                } else {
                  //  该值为false时，“下次申请此权限时不再询问选择框”，应用层面给予提示，指导用户跳转设置开启
                  Logger2.log("isGrant:" + "拒绝且不再询问" + permission.name);
                  results.add(0);
                }
                // Nothing happens until every answer is in: for two permissions where the first is
                // granted, size 1 does nothing; if the second is denied, size 2 containing a 0
                // takes the denied branch.
                if (results.size() == permissions.length && !results.contains(0)) {
                  //全部同意
                  Logger2.log("isGrant:" + "全部授权");
                  // Closes a settings dialog still open from an earlier denied request, so it does
                  // not stay up after everything has been granted.
                  if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                  }
                  if (callback != null) {
                    callback.onGranted();
                  }
                } else if (results.size() == permissions.length && results.contains(0)) {
                  //有拒绝
                  if (isShowSettingDialog) {
                    // Both a plain denial and "don't ask again" add 0, so either one leads here.
                    showSettingDialogFrom(activity, permissions);
                  }
                  if (callback != null) {
                    callback.onDenied();
                  }
                }
              }
            });

  }

  private void showSettingDialogFrom(Activity activity, String[] permissions) {
    String permissionName = getPermissionNames(permissions);
    // If the activity is gone no dialog is built, but the caller still calls onDenied.
    if (activity == null || activity.isDestroyed()) return;
    this.dialog = new AlertDialog.Builder(activity)
            .setTitle("权限提示")
            .setMessage("请开启应用的" + permissionName + "，否则将影响使用")
            .setCancelable(false)
            .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // Uses the field rather than the parameter named dialog; dismissing also fires the
                // dismiss listener, which clears the field again.
                PermissionUtils.this.dialog.dismiss();
                PermissionUtils.this.dialog = null;
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Opens this package's app details page in system settings, where the user can
                // grant the permissions by hand.
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, REQUEST_CODE_SETTING);
              }
            })
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Reads the field at click time, so it reflects the most recent request, not
                // necessarily the one that opened this dialog.
                if (finishOnDeny) {
                  activity.finish();
                }
                PermissionUtils.this.dialog = null;
              }
            })
            .setOnDismissListener(new DialogInterface.OnDismissListener() {
              @Override
              public void onDismiss(DialogInterface dialog) {
                PermissionUtils.this.dialog = null;
              }
            })
            .create();
    // Shows the dialog only while the activity is alive and it is not already showing.
    if (activity != null && !activity.isDestroyed() && !dialog.isShowing()) {
      dialog.show();
    }
  }

  /**
   * Maps known permissions to display labels, each ending in "，", then cuts the trailing
   * separator; related pairs such as the two calendar permissions give one label, and permissions
   * it does not know add nothing.
   */
  public String getPermissionNames(String[] permissions) {
    List<String> permissionList = Arrays.asList(permissions);
    StringBuffer result = new StringBuffer();
    if (permissionList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      result.append("存储权限，");
    }
    if (permissionList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
      result.append("读取SD卡权限，");
    }
    if (permissionList.contains(Manifest.permission.CAMERA)) {
      result.append("拍照权限，");
    }
    if (permissionList.contains(Manifest.permission.RECORD_AUDIO)) {
      result.append("录音（麦克风）权限，");
    }
    if (permissionList.contains(Manifest.permission.READ_CALENDAR)
            || permissionList.contains(Manifest.permission.WRITE_CALENDAR)) {
      result.append("读取日历权限，");
    }
    if (permissionList.contains(Manifest.permission.ACCESS_FINE_LOCATION)
            || permissionList.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
      result.append("获取位置权限，");
    }
    if (permissionList.contains(Manifest.permission.CALL_PHONE)
            || permissionList.contains(Manifest.permission.READ_PHONE_STATE)) {
      result.append("电话权限，");
    }
    if (permissionList.contains(Manifest.permission.SEND_SMS)
            || permissionList.contains(Manifest.permission.READ_SMS)) {
      result.append("读取或发送短信权限，");
    }
    String str = result.toString();
    // Every label ends with the separator, so the last one found is always the trailing one.
    int end = str.lastIndexOf("，");
    // 没有匹配到已知权限时没有结尾的逗号可去
    return end >= 0 ? str.substring(0, end) : str;
  }

  /**
   * Checks current grant state without prompting and does not stop early; it returns false if any
   * permission is not granted and true for an empty array.
   */
  public boolean hasPermissions(Activity activity, String[] permissions) {
    RxPermissions rxPermissions = new RxPermissions(activity);
    boolean isAllGrant = true;
    for (int i = 0; i < permissions.length; i++) {
      if (!rxPermissions.isGranted(permissions[i])) {
        isAllGrant = false;
      }
    }
    return isAllGrant;
  }

  /**
   * Both the null check and the creation run under the class lock, so at most one instance is ever
   * created, but every call takes the lock.
   */
  public static PermissionUtils getInstance() {
    synchronized (PermissionUtils.class) {
      if (sInstance == null) {
        synchronized (PermissionUtils.class) {
          sInstance = new PermissionUtils();
        }
      }
      return sInstance;
    }
  }

  /**
   * After all results for a request arrive, exactly one of these two methods is called.
   */
  public interface PermissionCallback {
    void onDenied();

    void onGranted();
  }
}
