/*
 * Runs the long-lived push connection. onCreate loads the log settings; for a stored user it then
 * cancels the pending reply wait, closes and reopens the connection, registers four receivers and
 * binds AppStatusService. The foreground flag read back from that binding sets PushSwitch.
 * onStartCommand sends a heartbeat when more than one interval has passed since the last one, and
 * enters the foreground if configured. onDestroy closes the connection and undoes the
 * registrations and binding that were made.
 */
package com.valrivel.lanvavan.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.valrivel.lanvavan.receiver.AppStatusReceiver;
import com.valrivel.lanvavan.receiver.NetworkReceiver;
import com.valrivel.lanvavan.receiver.ScreenReceiver;
import com.valrivel.lanvavan.receiver.SendPushEventReceiver;

import lanvavan.core.api.ConnectionApi;
import lanvavan.core.api.HeartbeatApi;
import lanvavan.core.api.UserApi;
import push.user.impl.ConnectionApiImpl;
import push.user.impl.HeartbeatApiImpl;
import push.user.impl.LogConfigApiImpl;
import push.user.impl.ReplyApiImpl;
import push.user.impl.UserManager;
import app.push.model.FlagValue;
import lanvavan.sdk.core.status.BinderHelper;
import push.status.PushConnectionState;
import app.push.util.Logger2;
import app.push.util.NotificationUtils;
import app.push.util.PushSwitch;

public class PushService extends Service implements ServiceConnection {

    public final int pid = Process.myPid();
    /**
     * These receivers stay null when onCreate returns early, and onDestroy checks for null before
     * unregistering each one.
     */
    public ScreenReceiver screenReceiver;
    public AppStatusReceiver appStatusReceiver;
    public NetworkReceiver networkReceiver;
    public SendPushEventReceiver sendPushEventReceiver;
    /**
     * Set after bindService and checked before unbinding, so unbindService is called only after a
     * bind in this instance.
     */
    public boolean bound = false;

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    private void registerAppStatusReceiver() {
        appStatusReceiver = new AppStatusReceiver();

        IntentFilter appStatusFilter = new IntentFilter();

        appStatusFilter.addAction("com.valrivel.sdk.android.push.APPSTATUS");

        registerAppReceiver(appStatusReceiver, appStatusFilter);
    }

    private void registerNetworkReceiver() {
        networkReceiver = new NetworkReceiver();

        // 系统预设的网络变化的广播
        IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        // Registered through the plain overload, which lets the system connectivity broadcast
        // through.
        registerReceiver(networkReceiver, networkFilter);
    }

    private void registerSendPushEventReceiver() {
        sendPushEventReceiver = new SendPushEventReceiver();

        IntentFilter sendPushEventFilter = new IntentFilter();

        sendPushEventFilter.addAction("com.valrivel.sdk.android.push.SENDEVENT");

        registerAppReceiver(sendPushEventReceiver, sendPushEventFilter);
    }


    private void registerScreenReceiver() {
        screenReceiver = new ScreenReceiver();

        // 用代码注册屏幕亮灭的广播监听器
        IntentFilter screenFilter = new IntentFilter();

        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // 解锁
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);

        // Also uses the plain overload, so system screen and unlock broadcasts are delivered.
        registerReceiver(screenReceiver, screenFilter);
    }


    private void bindAppStatusService() {

        // Unbinding any earlier binding first means repeated calls leave only one binding.
        if (bound) {
            unbindService(this);
        }

        Intent i = new Intent(this, AppStatusService.class);

        // BIND_AUTO_CREATE creates AppStatusService if it is not running; the result arrives in
        // onServiceConnected.
        bindService(i, this, BIND_AUTO_CREATE);
        bound = true;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public void onCreate() {
        try {
            FlagValue logFlag = new LogConfigApiImpl().loadConfig(this);

            // A null config leaves the logging settings as they are, and empty tag text keeps the
            // current tag.
            if (logFlag != null) {
                Logger2.getInstance().enableLogging(logFlag.isEnabled());
                if (!TextUtils.isEmpty(logFlag.getText())) {
                    Logger2.getInstance().setTag(logFlag.getText());
                }
            }

            UserApi userApi = UserManager.getInstance();

            // With no user, none of the receivers are registered and nothing is bound, so
            // onDestroy skips all of that teardown.
            if (userApi.getUser(this) == null) {
                Logger2.verbose("user is null.");
                return;
            }

            // Marking the reply wait as cancelled keeps ReplyReceiver from running its own
            // reconnect while this startup connects.
            ReplyApiImpl.getInstance().setCancelled(true);
            ConnectionApi connectionApi = ConnectionApiImpl.getInstance();
            // Closing first means the connection created next replaces any existing one instead of
            // adding a second.
            connectionApi.closeConnection(this);

            // push服务启动时创建一次长连接
            connectionApi.createConnectionByIntent(this);

            registerNetworkReceiver();
            registerScreenReceiver();
            registerAppStatusReceiver();
            registerSendPushEventReceiver();
            bindAppStatusService();
        } catch (Exception e) {
            Logger2.error("crash in PushService:onCreate" + e.getMessage());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.info("PushService:onStartCommand()");
        super.onStartCommand(intent, flags, startId);
        HeartbeatApi commonApi = HeartbeatApiImpl.getInstance();
        // Example: with an interval of 60000 ms, a last heartbeat 70000 ms ago gives 70000 >
        // 60000, so the time is updated and a heartbeat is broadcast and sent. At 50000 ms nothing
        // is sent.
        if (System.currentTimeMillis() - commonApi.getLastHeartbeatTime()
                > commonApi.getHeartbeatInterval()) {
            // The time is recorded before sending, so a send that fails still pushes the next
            // attempt back by one interval.
            commonApi.setLastHeartbeatTime(System.currentTimeMillis());
            commonApi.sendHeartbeatBroadcast(this);
            commonApi.sendHeartbeat(this);
        }

        if (NotificationUtils.shouldUseForegroundService()) {

            // Below API 18, a bare Notification is used and BackgroundService is not started.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                startForeground(pid, new Notification());
            } else {
                Intent j = new Intent(this, BackgroundService.class);

                // BackgroundService calls startForeground with the same pid-based notification id
                // as the call below, then stops itself.
                startService(j);
                // 设置进程为前台进程
                Notification n = NotificationUtils.createNotification(this);

                startForeground(pid, n);
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.info("PushService:onDestroy()");
        // The connection is closed even when onCreate returned early because no user was stored.
        ConnectionApiImpl.getInstance().closeConnection(this);
        // 手动关闭所有注册的receiver
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }

        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
        if (appStatusReceiver != null) {
            unregisterReceiver(appStatusReceiver);
        }

        if (sendPushEventReceiver != null) {
            unregisterReceiver(sendPushEventReceiver);
        }

        if (bound) {
            unbindService(this);
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // This is null when the binder does not yield the interface, and then PushSwitch stays as
        // it was.
        PushConnectionState appStatusInterface = BinderHelper.asInterface(PushConnectionState.class, iBinder);
        if (appStatusInterface != null) {
            boolean status = appStatusInterface.isOnline();
            Logger2.info("IAppStatusRemote->getForegroundStatus: " + status);
            // AppStatusReceiver sets this same switch, so it holds whichever value arrived last
            // from the two sources.
            PushSwitch.getInstance().setEnabled(status);
        }
    }

    /**
     * Nothing is reset on disconnect: PushSwitch keeps its last value and bound stays true.
     */
    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }
}
