/*
 * Asks the user for Android runtime permissions through one shared instance and reports the
 * outcome through a PermissionCallback. If every permission is already held, onGranted fires at
 * once with no dialog or request. The dialog path runs requestPermissionsWithDialog: its request
 * button's RequestClickListener starts the PermissionUtils request and hands the result to
 * RequestCallback. requestPermissionsAndGoSettings skips that dialog and requests at once. When
 * the library's onDenied passes checkAll as true, showGoToSettingsDialog builds its text with
 * buildPermissionMessage and offers to open the settings screen.
 */
package app.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.valrivel.utils.R;

import app.util3.AppConfig2;
import lib.permissions.core.PermissionResultListener;
import lib.permissions.core.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * Holds the lazily created shared instance returned by getInstance; the class has no instance
     * fields, so all behaviour comes from the arguments of each call.
     */
    public static PermissionUtil instance;

    /**
     * Creates the instance on the first call and returns that same object on later calls; because
     * the method is static synchronized, concurrent first calls cannot create two instances.
     */
    public static synchronized PermissionUtil getInstance() {
        //获取单例实例
        if (instance == null)
            synchronized (PermissionUtil.class) {
                if (instance == null)
                    instance = new PermissionUtil();
            }
        return instance;
    }



    /**
     * Turns permission names into one user-facing sentence. Each known name maps to a group text,
     * and each group appears once however many of its members are listed. The group texts are
     * joined in first-seen order into the common_permission_fail_3 format string. For [CAMERA,
     * RECORD_AUDIO, CAMERA] the list becomes camera text then microphone text, joined as
     * camera、microphone plus a trailing space. Null, empty or wholly unrecognised input gives the
     * common_permission_fail_2 text instead.
     */
    public  String buildPermissionMessage(Context context, List<String> permissions) {
        String message;
        if (permissions == null || permissions.isEmpty()) {
            message = context.getString(R.string.common_permission_fail_2);
        } else {
            List<String> messages = new ArrayList<>();
            for (String permission : permissions) {
                // Names not matched by any case fall through the switch and add nothing to the
                // list.
                switch (permission) {
                    case "android.permission.READ_EXTERNAL_STORAGE":
                    case "android.permission.WRITE_EXTERNAL_STORAGE":
                    case "android.permission.MANAGE_EXTERNAL_STORAGE":
                        message = context.getString(R.string.common_permission_storage);
                        // The contains check keeps repeats out, so a list holding both READ and
                        // WRITE external storage still yields the storage text once.
                        if (!messages.contains(message)) {
                            messages.add(message);
                        }
                        break;
                    case "android.permission.CAMERA":
                        message = context.getString(R.string.common_permission_camera);
                        if (!messages.contains(message)) {
                            messages.add(message);
                        }
                        break;
                    case "android.permission.RECORD_AUDIO":
                        message = context.getString(R.string.common_permission_microphone);
                        if (!messages.contains(message)) {
                            messages.add(message);
                        }
                        break;
                    case "android.permission.ACCESS_FINE_LOCATION":
                    case "android.permission.ACCESS_COARSE_LOCATION":
                    case "android.permission.ACCESS_BACKGROUND_LOCATION":
                        // The check looks at the whole input, not at the current name. If fine or
                        // coarse location is anywhere in the list, every location name maps to the
                        // general location text. Only a list whose sole location entry is
                        // ACCESS_BACKGROUND_LOCATION gets the background text.
                        if (permissions.contains("android.permission.ACCESS_FINE_LOCATION") || permissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {
                            message = context.getString(R.string.common_permission_location);
                        } else {
                            message = context.getString(R.string.common_permission_location_background);
                        }
                        if (!messages.contains(message)) {
                            messages.add(message);
                        }
                        break;
                    case "android.permission.READ_PHONE_STATE":
                    case "android.permission.CALL_PHONE":
                    case "com.android.voicemail.permission.ADD_VOICEMAIL":
                    case "android.permission.USE_SIP":
                    case "android.permission.READ_PHONE_NUMBERS":
                    case "android.permission.ANSWER_PHONE_CALLS":
                        message = context.getString(R.string.common_permission_phone);
                        if (!messages.contains(message)) {
                            messages.add(message);
                        }
                        break;
                    case "android.permission.GET_ACCOUNTS":
                    case "android.permission.READ_CONTACTS":
                    case "android.permission.WRITE_CONTACTS":
                        message = context.getString(R.string.common_permission_contacts);
                        if (!messages.contains(message)) {
                            messages.add(message);
                        }
                        break;
                    case "android.permission.READ_CALENDAR":
                    case "android.permission.WRITE_CALENDAR":
                        message = context.getString(R.string.common_permission_calendar);
                        if (!messages.contains(message)) {
                            messages.add(message);
                        }
                        break;
                    case "android.permission.READ_CALL_LOG":
                    case "android.permission.WRITE_CALL_LOG":
                    case "android.permission.PROCESS_OUTGOING_CALLS":
                        // From API 29 (Q) the call log names get their own text. On older releases
                        // they use the phone text and so merge with any phone-group entry through
                        // the duplicate check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            message = context.getString(R.string.common_permission_call_log);
                        } else {
                            message = context.getString(R.string.common_permission_phone);
                        }
                        if (!messages.contains(message)) {
                            messages.add(message);
                        }
                        break;
                    case "android.permission.BODY_SENSORS":
                        message = context.getString(R.string.common_permission_sensors);
                        if (!messages.contains(message)) {
                            messages.add(message);
                        }
                        break;
                    case "android.permission.ACTIVITY_RECOGNITION":
                        message = context.getString(R.string.common_permission_activity_recognition);
                        if (!messages.contains(message)) {
                            messages.add(message);
                        }
                        break;
                    case "android.permission.SEND_SMS":
                    case "android.permission.RECEIVE_SMS":
                    case "android.permission.READ_SMS":
                    case "android.permission.RECEIVE_WAP_PUSH":
                    case "android.permission.RECEIVE_MMS":
                        message = context.getString(R.string.common_permission_sms);
                        if (!messages.contains(message)) {
                            messages.add(message);
                        }
                        break;
                    case "android.permission.REQUEST_INSTALL_PACKAGES":
                        message = context.getString(R.string.common_permission_install);
                        if (!messages.contains(message)) {
                            messages.add(message);
                        }
                        break;
                    case "android.permission.NOTIFICATION_SERVICE":
                        message = context.getString(R.string.common_permission_notification);
                        if (!messages.contains(message)) {
                            messages.add(message);
                        }
                        break;
                    case "android.permission.SYSTEM_ALERT_WINDOW":
                        message = context.getString(R.string.common_permission_window);
                        if (!messages.contains(message)) {
                            messages.add(message);
                        }
                        break;
                    case "android.permission.WRITE_SETTINGS":
                        message = context.getString(R.string.common_permission_setting);
                        if (!messages.contains(message)) {
                            messages.add(message);
                        }
                        break;
                }
            }
            if (!messages.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for (String msg : messages) {
                    // The separator goes only between entries, so a single group yields just its
                    // own text.
                    if (builder.length() == 0) {
                        builder.append(msg);
                    } else {
                        builder.append("、").append(msg);
                    }
                }
                // The joined text, with one space appended, fills the placeholder of the
                // common_permission_fail_3 format string.
                message = context.getString(R.string.common_permission_fail_3, builder.append(" ").toString());
            } else {
                // Reached when every name was unrecognised, giving the same text as a null or
                // empty input.
                message = context.getString(R.string.common_permission_fail_2);
            }
        }
        return message;
    }

    /**
     * Resolves both string resources and delegates to requestPermissionsWithDialog. msgID becomes
     * the dialog's message, and deniedId becomes the toast shown after a denial that the library
     * does not flag with checkAll.
     */
    public   void requestPermissionsRes(Context context, String[] permissions, int msgID, int deniedId, PermissionCallback callback) {
        requestPermissionsWithDialog(context, permissions, context.getString(msgID), context.getString(deniedId), callback);
    }

    /**
     * Same as requestPermissionsRes, but the dialog text arrives already resolved; only the denial
     * text is a resource id.
     */
    public   void requestPermissionsWithTitleRes(Context context, String[] permissions, String title, int deniedId, PermissionCallback callback) {
        requestPermissionsWithDialog(context, permissions, title, context.getString(deniedId), callback);
    }


    /**
     * Calls onGranted at once when all permissions are held. Otherwise it shows a dialog with
     * title as its message: the request button starts the system request through
     * RequestClickListener, and the deny button only reports onDenied. msg is not shown in this
     * dialog; it is carried to RequestCallback as the toast text.
     */
    public   void requestPermissionsWithDialog(Context context, String[] permissions, String title, String msg, PermissionCallback callback) {
        boolean hasPermission = PermissionUtils.hasPermissions(context, permissions);
        AppConfig2.log("XXPermissionUtil::hasPermission::" + hasPermission);
        if (hasPermission) {
            callback.onGranted();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(title);
            // The listener captures this instance, the context, the callback and msg so that the
            // later library result can reach them.
            builder.setPositiveButton(R.string.common_permission_request, new RequestClickListener(this, context, permissions, callback, msg));
            builder.setNegativeButton(R.string.common_permission_denied, new DialogInterface.OnClickListener() {
                /**
                 * 点击时回调
                 *
                 * @param dialog
                 * @param which
                 */
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Denying in this dialog never reaches the system request, so no settings
                    // dialog or toast follows.
                    if (callback != null) callback.onDenied();
                }
            });
            builder.create().show();
        }
    }



    /**
     * Callers get onGranted only when all requested permissions are already held or all are
     * granted; a partial grant alone does not trigger it.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }



    /**
     * Receives the library's result for a request started from the explanation dialog. It reads
     * the context, denial text and callback from the RequestClickListener it was built with.
     */
    public static class RequestCallback implements PermissionResultListener {
        private final RequestClickListener requestClickListener;


        public RequestCallback(final RequestClickListener requestClickListener) {
            this.requestClickListener = requestClickListener;
        }

        @Override
        public void onDenied(List<String> deniedList, boolean checkAll) {
            AppConfig2.log("XXPermissionUtil::onDenied::never::" + checkAll);
            Context context = requestClickListener.context;
            // With checkAll true, the settings dialog lists the denied permissions. Otherwise a
            // short toast shows the denial text passed in through requestPermissionsRes or
            // requestPermissionsWithTitleRes. In both cases the caller's onDenied runs afterwards.
            if (checkAll) {
                requestClickListener.permissionUtil.showGoToSettingsDialog(context, deniedList);
            } else {
                Toast.makeText(context, requestClickListener.deniedMessage, Toast.LENGTH_SHORT).show();
            }
            if (requestClickListener.callback != null)
                requestClickListener.callback.onDenied();
        }

        @Override
        public void onGranted(List<String> grantedList, boolean allGranted) {
            AppConfig2.log("XXPermissionUtil::onGranted::all::" + allGranted);
            // A partial grant, with allGranted false, produces no callback from this method.
            if (allGranted) requestClickListener.callback.onGranted();
        }
    }


    /**
     * Shortcut for a single CAMERA request through the explanation dialog; titleID is resolved to
     * the dialog text and deniedId to the toast.
     */
    public   void requestCamera(Context context, int titleID, int deniedId, PermissionCallback callback) {
        requestPermissionsWithTitleRes(context, new String[]{"android.permission.CAMERA"},
                context.getString(titleID), deniedId, callback);
    }




    /**
     * Requests immediately, with no explanation dialog and no toast on denial. When all
     * permissions are already held, onGranted runs without any request.
     */
    public   void requestPermissionsAndGoSettings(Context context, String[] permissions, boolean requestSettings, PermissionCallback callback) {
        boolean hasPermission = PermissionUtils.hasPermissions(context, permissions);
        AppConfig2.log("XXPermissionUtil::hasPermission::" + hasPermission);
        if (hasPermission) {
            callback.onGranted();
        } else {
            // The anonymous listener captures context, callback and requestSettings, which Java
            // requires to be effectively final.
            PermissionUtils.with(context)
                    .permissions(permissions)
                    .request(new PermissionResultListener() {
                        @Override
                        public void onDenied(List<String> deniedList, boolean checkAll) {
                            AppConfig2.log("XXPermissionUtil::onDenied::never::" + checkAll);
                            callback.onDenied();
                            // The caller's onDenied has already run by this point. The settings
                            // dialog follows only when the library flags checkAll and the caller
                            // passed requestSettings as true.
                            if (checkAll && requestSettings) {
                                showGoToSettingsDialog(context, deniedList);
                            }
                        }

                        @Override
                        public void onGranted(List<String> grantedList, boolean allGranted) {
                            AppConfig2.log("XXPermissionUtil::onGranted::all::" + allGranted);
                            if (allGranted) callback.onGranted();
                        }
                    });
        }
    }


    /**
     * Shows a dialog explaining which permission groups were denied. The positive button asks
     * PermissionUtils to open the settings for deniedList; the negative button only closes the
     * dialog. setCancelable(false) stops back or an outside tap from dismissing it, so one of the
     * two buttons must be chosen.
     */
    public void showGoToSettingsDialog(Context context, List<String> deniedList) {
        new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle(R.string.common_permission_alert)
                .setCancelable(false)
                .setMessage(buildPermissionMessage(context, deniedList))
                .setPositiveButton(R.string.common_permission_goto, new DialogInterface.OnClickListener() {
                    /**
                     * 点击时回调
                     *
                     * @param dialog
                     * @param which
                     */
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PermissionUtils.openSettings(context, deniedList);
                    }
                })
                .setNegativeButton(R.string.common_permission_denied, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }


    // Requests the permissions when the dialog's request button is clicked
    public static class RequestClickListener implements DialogInterface.OnClickListener {
        /**
         * RequestCallback reads these private fields directly, which Java allows because both
         * classes are nested inside PermissionUtil.
         */
        private final PermissionUtil permissionUtil;
        private final Context context;
        private final String[] permissions;
        private final PermissionCallback callback;
        /**
         * Text for the toast shown when a denial is not flagged with checkAll.
         */
        private final String deniedMessage;

        public RequestClickListener(PermissionUtil permissionUtil, Context context, String[] permissions, PermissionCallback callback, String deniedMessage) {
            this.permissionUtil = permissionUtil;
            this.context = context;
            this.permissions = permissions;
            this.callback = callback;
            this.deniedMessage = deniedMessage;
        }

        /**
         * Closes the explanation dialog before starting the system request. It passes itself to
         * RequestCallback so the result can reach the saved context, denial text and callback.
         */
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            PermissionUtils
                    .with(context)
                    .permissions(permissions)
                    .request(new RequestCallback(this));
        }
    }
}
