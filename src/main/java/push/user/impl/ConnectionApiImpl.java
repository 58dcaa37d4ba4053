/*
 * Keeps one WebSocket connection to the push server and schedules its retries. createConnection
 * starts a worker thread that builds a PushClient2 from the stored user's title URL, arms a
 * repeating ConnectionReceiver alarm as the retry, and blocks until it connects. retryCount grows
 * after every attempt and sets the retry delay. checkAndStartConnect, reconnect and
 * closeConnection decide whether to schedule, skip or tear down, using the stored timestamps and
 * lastConnectTime to keep attempts 3, 15 or 20 seconds apart. Heartbeat and reply alarms from the
 * sibling singletons are cancelled whenever the connection is rebuilt or closed.
 */
package push.user.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.valrivel.lanvavan.receiver.ConnectionReceiver;
import com.valrivel.lanvavan.service.PushService;
import com.valrivel.lanvavan.service.WorkIntentService;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;

import org.json.JSONObject;

import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import lanvavan.core.api.ConnectionApi;
import lanvavan.core.api.UserApi;
import app.push.client.PushClient2;
import app.push.model.PushMessage;
import app.push.model.TaskInfo;
import app.push.util.AlarmUtils;
import app.push.util.Logger2;
import app.push.util.MmkvUtils;
import d.g0.b.a.util.NetworkUtils;

/**
 * Socket连接API
 */
public class ConnectionApiImpl implements ConnectionApi {

    //创建连接的记录时间的key，用于判断连接线程是否超时
    public static final String CONNECTION_TIME_KEY = "connection_create_time_key";
    //创建重置连接的记录时间的key
    public static final String BROADCAST_TIME_KEY = "broadcast_receive_time_key";
    /**
     * Created eagerly, so the null check in getInstance only matters if the field is later set to
     * null.
     */
    public static volatile ConnectionApiImpl instance = new ConnectionApiImpl();
    /**
     * Volatile so that a client published by the connect thread is seen by readers on other
     * threads, such as sendHeartbeat.
     */
    public volatile PushClient2 socketClient;
    /**
     * Read by getRetryDelay, raised in createSocketConnection's finally block, and forced to 1 or
     * 21 by checkAndStartConnect and the offline branch.
     */
    public int retryCount = 0;
    public long lastReceiveTime = 0;
    /**
     * Set only after a successful connectBlocking; createConnection refuses to run again within 3
     * s of it.
     */
    public long lastConnectTime = 0;
    /**
     * The current connect worker; a worker whose thread no longer matches this field drops its
     * client instead of publishing it.
     */
    public Thread connectThread;

    /**
     * A cached pool with no core threads and a hand-off queue, so each close task gets its own
     * thread at once (kept for 60 s) and never waits behind another close.
     */
    public ExecutorService executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(),
            new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull Runnable r) {
                    Thread thread = new Thread(r);
                    Logger2.info("threadName:" + thread.getName());
                    return thread;
                }
            });

    /**
     * Worked values: the 1 set by checkAndStartConnect gives 5000 ms, and the 21 set when offline
     * falls in the 300000 ms band.
     */
    private long getRetryDelay() {
        //重试次数
        int retryCount = this.retryCount;
        //前10次重试间隔为5秒
        long delayMillis = 5 * 1000L;
        // 第10到19次重试间隔为10秒，之后为5分钟
        if (retryCount >= 10 && retryCount < 20) {
            delayMillis = 10 * 1000L;
        } else if (retryCount >= 20) {
            //5分钟
            delayMillis = 5 * 60 * 1000L;
        }
        return delayMillis;
    }

    public static ConnectionApi getInstance() {
        if (instance == null) {
            instance = new ConnectionApiImpl();
        }
        return instance;
    }

    /**
     * 重新创建消息连接
     * 有用户信息时取消回复广播和心跳广播，并发送延时重连广播；
     * 没有用户信息时停止推送服务
     */
    @Override
    public void reconnect(Context context) {
        // Connects nothing itself: it stops pending reply and heartbeat alarms and rearms the
        // ConnectionReceiver alarm with the current retry delay; exceptions are only logged.
        Logger2.info("ConnectionApi:reCreateConnection()");
        try {
            //如果有用户信息，才创建连接
            if (UserManager.getInstance().getUser(context) != null) {
                //取消回复广播
                ReplyApiImpl.getInstance().cancelReplyBroadcast(context);
                //取消心跳广播
                HeartbeatApiImpl.getInstance().cancelHeartbeatBroadcast(context);
                // 重新进行Socket建立通知广播
                sendConnectionBroadcast(context, getRetryDelay());
            } else {
                //如果无用户信息，停止该服务
                context.stopService(new Intent(context, PushService.class));
            }
        } catch (Exception e) {
            Logger2.error("crash in ConnectionApi:reCreateConnection" + e.getMessage());
        }
    }

    @Override
    public void clearConnectionRecords() {
        // Removing both keys means they read back as 0, so the 20 s guard in checkAndStartConnect
        // and the 15 s guard in createConnection both pass on their next call.
        MmkvUtils.remove(CONNECTION_TIME_KEY);
        MmkvUtils.remove(BROADCAST_TIME_KEY);
        MmkvUtils.commit();
    }

    /**
     * 距上次连接广播不足20秒则不执行
     */
    @Override
    public void checkAndStartConnect(Context context) {
        Logger2.info("ConnectionApi:checkAndStartConnect()");
        try {
            UserApi userApi = UserManager.getInstance();

            //如果没有用户信息，清除用户信息并返回
            if (userApi.getUser(context) == null) {
                userApi.clearUser(context);
                Logger2.error("checkAndStartConnect user is null.");
                return;
            }
            if (NetworkUtils.isConnected(context)) {
                //如果是已经连接的，无需重连
                if (socketClient != null && socketClient.isOpen()) {
                    Logger2.info("webSocket已经连接");
                    return;
                }
                long lastBroadcastTime = MmkvUtils.getLong(BROADCAST_TIME_KEY, 0);
                // Example: a stamp from 12 s ago returns here, while one from 25 s ago passes,
                // resets retryCount to 1 (a 5 s alarm) and also tries to connect at once through
                // the intent.
                if (System.currentTimeMillis() - lastBroadcastTime < 20000) {
                    return;
                }
                //如果时间都超20秒了，网络也正常，是应该重置连接的
                MmkvUtils.putLong(BROADCAST_TIME_KEY, System.currentTimeMillis());
                //重置重试次数
                retryCount = 1;
                //走到这 说明 时间超20秒，且socket为空或关闭状态。所以要执行重新创建
                reconnect(context);
                // 尝试直接进行连接一次
                createConnectionByIntent(context);
            } else {
                //如果没有网络，五分钟后再进行尝试
                //说明没有网络，此时服务心跳暂停
                // 取消心跳
                HeartbeatApiImpl.getInstance().cancelHeartbeatBroadcast(context);
                //没网络，此时表现为断开连接
                retryCount = 21;
                // The 300000 ms delay equals what getRetryDelay returns for the 21 set just above.
                sendConnectionBroadcast(context, 300 * 1000L);
                // Written after sendConnectionBroadcast stamps the key, so the check when the
                // network returns passes the 20 s guard at once.
                MmkvUtils.putLong(BROADCAST_TIME_KEY, System.currentTimeMillis() - 20 * 1000 - 10);
            }
        } catch (Exception e) {
            Logger2.error("some thing wrong in checkAndStartConnect:" + e.getMessage());
        }
    }


    /**
     * 检查WebSocket连接，连接存在且有用户信息时回复服务端pong
     */
    @Override
    public void checkConnection(Context context) {
        // Sends a pong carrying the heartbeat interval in seconds, e.g. 10 for the 10000 ms
        // default. Unlike sendHeartbeat it does not check isOpen, so a send on a closed client
        // ends in the catch and is only logged.
        Logger2.info("ConnectionApi:checkConnection()");
        try {
            WebSocketClient client = ConnectionApiImpl.getInstance().getSocketClient();
            if (client != null) {
                UserApi userApi = UserManager.getInstance();
                if (userApi.getUser(context) != null) {
                    JSONObject object = new JSONObject();
                    object.put("type", "pong");
                    long interval = HeartbeatApiImpl.getInstance().getHeartbeatInterval() / 1000;
                    object.put("value", interval);
                    client.send(object.toString());
                    Logger2.info("reply server connection is alive");
                } else {
                    // 没有用户信息，不进行重连
                    Logger2.info("user is null");
                }
            } else {
                Logger2.info("socket client is null");
            }
        } catch (Exception e) {
            Logger2.error("crash in HeartbeatApi:checkConnection" + e.getMessage());
        }
    }

    /**
     * 发送广播，用于延时重连服务器
     */
    @Override
    public void sendConnectionBroadcast(Context context, long delayMillis) {
        Logger2.info("ConnectionApi:sendConnectionBroadcast()");
        try {
            // The first firing and every repeat both wait delayMillis; cancelConnectionBroadcast
            // builds the same request code and target to find this alarm.
            AlarmUtils.startRepeatingAlarm(context, delayMillis, delayMillis,
                    new TaskInfo.Builder()
                            .setRequestCode(1031)
                            .setTargetClass(ConnectionReceiver.class)
                            .setFlags(PendingIntent.FLAG_UPDATE_CURRENT)
                            .build());
            // The stamp is written on every arming, so checkAndStartConnect skips for 20 s after
            // any retry is scheduled, not only after its own.
            MmkvUtils.putLong(BROADCAST_TIME_KEY, System.currentTimeMillis());
        } catch (Exception e) {
            Logger2.error("crash in ConnectionApi:sendConnectionBroadcast" + e.getMessage());
        }
    }

    /**
     * 取消重连广播
     */
    @Override
    public void cancelConnectionBroadcast(Context context) {
        Logger2.info("ConnectionApi:cancelConnectionBroadcast()");
        try {
            AlarmUtils.cancelAlarm(context, new TaskInfo.Builder()
                    .setRequestCode(1031)
                    .setTargetClass(ConnectionReceiver.class)
                    .setFlags(PendingIntent.FLAG_UPDATE_CURRENT).build());
        } catch (Exception e) {
            Logger2.error("crash in ConnectionApi:cancelConnectionBroadcast" + e.getMessage());
        }
    }

    @Override
    public PushClient2 getSocketClient() {
        return socketClient;
    }

    @Override
    public long getLastReceiveTime() {
        return lastReceiveTime;
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public void setRetryCount(int count) {
        retryCount = count;
    }

    @Override
    public void setLastReceiveTime(long time) {
        lastReceiveTime = time;
    }

    @Override
    public void createConnectionByIntent(Context context) {
        Logger2.info("ConnectionApi:createConnectionByIntent()");
        try {
            // The type extra 1031 is the same number used as the connection alarm's request code.
            Intent intent = new Intent(context, WorkIntentService.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1031);
            intent.putExtras(bundle);
            WorkIntentService.sendWakefulWork(context, intent);
        } catch (Exception e) {
            Logger2.error("crash in ConnectionApi:createConnectionByIntent" + e.getMessage());
        }
    }

    @Override
    public synchronized void closeConnection(Context context) {
        Logger2.info("ConnectionApi:closeConnection(Context context)");
        // setStopConnect(true) marks the close as deliberate before the asynchronous close on the
        // executor; the field is cleared at once, without waiting for that close.
        if (socketClient != null) {
            // 指明断开动作
            socketClient.setStopConnect(true);
            closeLastConnection(socketClient);
            socketClient = null;
        }
        // Clearing this makes any worker still connecting fail its ownership check and close its
        // own client.
        connectThread = null;
        //取消重连广播
        cancelConnectionBroadcast(context);
        //取消心跳广播
        HeartbeatApiImpl.getInstance().cancelHeartbeatBroadcast(context);
        //取消回复广播
        ReplyApiImpl.getInstance().cancelReplyBroadcast(context);
    }

    @Override
    public synchronized void createConnection(final Context context) {
        Logger2.info("ConnectionApi:createConnection()");
        // The heartbeat time is refreshed even when a guard below returns early.
        HeartbeatApiImpl.getInstance().setLastHeartbeatTime(System.currentTimeMillis());
        //执行此方法前必须先进行时间校验
        if (System.currentTimeMillis() - lastConnectTime < 3 * 1000) {
            Logger2.info("3秒內禁止重复创建连接");
            return;
        }
        // A worker younger than 15 s, going by CONNECTION_TIME_KEY, is left alone; an older one is
        // interrupted and dropped, and then fails the ownership checks in createSocketConnection.
        if (connectThread != null) {
            //15秒内不重复创建连接
            long lastCreateTime = MmkvUtils.getLong(CONNECTION_TIME_KEY, 0);
            long milliseconds = System.currentTimeMillis() - lastCreateTime;
            if (milliseconds < 15000L) {
                return;
            }
            try {
                Logger2.info("线程连接超时，退出上个连接的线程");
                //中断上个连接线程
                connectThread.interrupt();
                //设置null，方便GC
                connectThread = null;
            } catch (Exception e) {
                Logger2.error("退出建立连接线程时发生异常");
            }
        }
        connectThread = new Thread() {
            @Override
            public void run() {
                createSocketConnection(context);
            }
        };
        //记录建立连接的时间
        MmkvUtils.putLong(CONNECTION_TIME_KEY, System.currentTimeMillis());
        connectThread.start();
    }

    /**
     * Runs on the worker thread. The repeating retry alarm is armed before connecting, so a
     * connect that fails or hangs is retried by ConnectionReceiver; the two synchronized blocks
     * publish the client only while this thread is still connectThread.
     */
    private void createSocketConnection(Context context) {
        Logger2.info("ConnectionApi:createSocketConnection()");
        try {
            //重连动作，关闭之前的连接
            closeLastConnection(socketClient);

            if (NetworkUtils.isConnected(context)) {
                // 取消心跳广播
                HeartbeatApiImpl.getInstance().cancelHeartbeatBroadcast(context);
                //取消回复广播
                ReplyApiImpl.getInstance().cancelReplyBroadcast(context);
                // 重新开启连接广播，用于重连
                sendConnectionBroadcast(context, getRetryDelay());
                //根据当前用户信息接入ws服务器
                UserApi userApi = UserManager.getInstance();
                PushMessage user = userApi.getUser(context);
                if (user != null) {
                    Logger2.info("WebSocket connect url: " + user.getTitle());
                    // 实例webSocket
                    URI uri = new URI(user.getTitle());
                    PushClient2 client = new PushClient2(uri, new Draft_6455(), 3000);
                    client.setContext(context);
                    client.setStopConnect(true);
                    synchronized (this) {
                        // Another createConnection or closeConnection replaced or cleared
                        // connectThread while this client was being built, so the client is
                        // dropped unpublished.
                        if (connectThread != Thread.currentThread()) {
                            return;
                        }
                        socketClient = client;
                    }
                    // 判断是否连接成功
                    boolean connected = client.connectBlocking();
                    synchronized (this) {
                        if (connectThread != Thread.currentThread()) {
                            closeLastConnection(client);
                            return;
                        }
                    }
                    Logger2.info("connectBlocking：" + connected);
                    //连接失败进行重试
                    if (!connected) {
                        // The delay uses the current retryCount; the finally block raises it only
                        // afterward.
                        sendConnectionBroadcast(context, getRetryDelay());
                    } else {
                        // Only success stamps this, so the 3 s guard in createConnection follows a
                        // successful connection.
                        lastConnectTime = System.currentTimeMillis();
                    }
                } else {
                    //如果没有用户信息，则清除用户信息
                    userApi.clearUser(context);
                }
            } else {
                // With no network the count jumps to 21, giving a 5-minute alarm, and the finally
                // block then raises it to 22.
                retryCount = 21;
                sendConnectionBroadcast(context, getRetryDelay());
                Logger2.info("isNetworkConnected false");
            }
        } catch (Exception e) {
            Logger2.error("crash in ConnectionApi:createConnection" + e.getMessage());
        } finally {
            //记录重连次数
            synchronized (this) {
                // Only the current owner clears the field, so a superseded worker cannot wipe out
                // its replacement; retryCount grows for every attempt, including ones that
                // returned early.
                if (connectThread == Thread.currentThread()) {
                    connectThread = null;
                }
            }
            retryCount++;
        }
    }

    private void closeLastConnection(final PushClient2 client) {
        Logger2.info("ConnectionApi:closeConnection(ListenerClient client)");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A null client is allowed: the task only logs.
                if (client != null) {
                    client.setStopConnect(true);
                    client.close(1111, "close last connection before create new connection");
                } else {
                    Logger2.info("socketClient is null");
                }
            }
        });
    }
}
