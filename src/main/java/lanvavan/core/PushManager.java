/*
 * Static entry points that wire the push client into the app. init brings up MMKV storage and, in
 * the main process only, registers AppStatusMonitor with a listener that broadcasts every
 * foreground change and restarts the services on each return to the foreground. The start variants
 * check the config or user, store it through UserManager and LogConfigApiImpl, then start
 * PushService and KeepAliveService through ServiceStarter. stop reverses this: it sends a report
 * broadcast, stops both services, logs the user out and clears the stored connection timestamps.
 * init has to run first, because the other calls read and write through MmkvUtils.
 */
package lanvavan.core;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import push.user.impl.ConnectionApiImpl;
import push.user.impl.LogConfigApiImpl;
import push.user.impl.UserManager;
import app.push.model.FlagValue;
import app.push.model.PushMessage;
import app.push.protocol.PushConfig;
import app.push.util.BroadcastUtils;
import app.push.util.Logger2;
import app.push.util.MmkvUtils;
import app.push.util.ProcessUtils;
import app.push.util.ServiceStarter;

import com.valrivel.lanvavan.receiver.AppStatusReceiver;
import com.valrivel.lanvavan.service.KeepAliveService;
import com.valrivel.lanvavan.service.PushService;

public class PushManager {

    /**
     * Stores nothing; it is also what init's listener calls on every switch to the foreground.
     */
    public static void start(Context context) {
        startServices(context);
    }

    /**
     * 服务连接停止
     *
     * @param context 上下文
     */
    public static void stop(Context context) {
        reportEvent(context);
        context.stopService(new Intent(context, PushService.class));
        context.stopService(new Intent(context, KeepAliveService.class));
        UserManager.getInstance().logout(context);
        ConnectionApiImpl.getInstance().clearConnectionRecords();
    }

    public static void start(Context context, PushConfig config) {
        // AppId, alias and region must all be non-empty; user id, platform and session id pass
        // unchecked. If the check fails, only an error is logged and nothing is saved or started.
        if (TextUtils.isEmpty(config.getAppId()) || TextUtils.isEmpty(config.getAlias()) ||
                TextUtils.isEmpty(config.getRegion())) {
            Logger2.error("has null value in params, start push service fail");
        } else {
            UserManager.getInstance().saveUser(context, new PushMessage(config.getUserId(), config.getRegion(),
                    config.getAppId(), config.getPlatform(), config.getAlias(), config.getSessionId()));
            // Stores the secure flag and token as the log config, the same record that
            // startWithUser fills from a FlagValue.
            new LogConfigApiImpl().saveConfig(context, config.isSecure(), config.getToken());
            startServices(context);
        }
    }

    /**
     * Saves the user handed over again and makes sure the services run; a connection already
     * scheduled or open is kept.
     */
    public static void restart(Context context, PushConfig config) {
        start(context, config);
    }

    /**
     * 保存用户信息，开启推送服务
     *
     * @param context 上下文
     * @param push    用户信息
     * @param flag    是否开启日志
     */
    public static void startWithUser(Context context, PushMessage push, FlagValue flag) {
        // Title, URL and content must be non-empty; ConnectionApiImpl later opens its WebSocket at
        // the stored user's getTitle() value.
        if (TextUtils.isEmpty(push.getTitle()) || TextUtils.isEmpty(push.getUrl())
                || TextUtils.isEmpty(push.getContent())) {
            Logger2.info("has null value in user, start push service fail");
        } else {
            // 如果APP没有该权限，则不启动服务
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                Logger2.info("no read_phone_state permission, start push service fail");
                return;
            }
            // A null flag leaves any log config saved earlier in place.
            if (flag != null) {
                new LogConfigApiImpl().saveConfig(context, flag.isEnabled(), flag.getText());
            }
            UserManager.getInstance().saveUser(context, push);
            startServices(context);
        }
    }

    public static void reportEvent(Context context) {
        Intent intent = new Intent("com.valrivel.sdk.android.push.SENDEVENT");
        intent.putExtra("isForeground", false);
        intent.putExtra("event", "report");
        // From Android 8 (API 26) on, implicit broadcasts no longer reach receivers declared in
        // the manifest, so the intent names AppStatusReceiver; older versions send it by action
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setComponent(new ComponentName(context.getPackageName(), AppStatusReceiver.class.getName()));
        }
        BroadcastUtils.sendBroadcastOpen(context, intent);
    }

    public static void init(final Application application) {
        MmkvUtils.initialize(application);
        // Only the main process watches activity lifecycles, so other processes never register the
        // monitor.
        if (ProcessUtils.isMainProcess(application)) {
            AppStatusMonitor.getInstance().register(application);
            AppStatusMonitor.getInstance().setListener(new AppStatusMonitor.AppStateListener() {
                @Override
                public void onAppStateChanged(boolean foreground) {
                    if (application != null) {
                        Logger2.verbose("onAppStateChanged: " + foreground);
                        Intent intent = new Intent("com.valrivel.sdk.android.push.APPSTATUS");
                        intent.putExtra("isForeground", foreground);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            intent.setComponent(new ComponentName(application.getPackageName(), AppStatusReceiver.class.getName()));
                        }
                        BroadcastUtils.sendBroadcastOpen(application, intent);
                        // the app's own receiver of the same state (it checks the login's token)
                        BroadcastUtils.sendBroadcastOpen(application, new Intent(intent).setClassName(application, "com.valrivel.app.receiver.AppForegroundStatusReceiver"));
                        // Only a switch to the foreground restarts the services; going to the
                        // background just broadcasts.
                        if (foreground) {
                            start(application);
                        }
                    }
                }
            });
        }
    }

    /**
     * 开启长连接等Service
     *
     * @param context 上下文
     */
    public static void startServices(Context context) {
        ServiceStarter.startPushService(context, new Intent(context, PushService.class));
        ServiceStarter.startPushService(context, new Intent(context, KeepAliveService.class));
    }


    /**
     * 更新用户信息，不影响服务运作
     *
     * @param context 上下文
     */
    public static void updateUser(Context context, PushConfig config) {
        // Unlike start, it checks no fields, saves no log config and starts no service.
        UserManager.getInstance().saveUser(context, new PushMessage(config.getUserId(), config.getRegion(),
                config.getAppId(), config.getPlatform(), config.getAlias(), config.getSessionId()));
    }
}
