package lanvavan.core.api;

import android.content.Context;

import app.push.client.PushClient2;

/**
 * Socket连接操作的api
 */
public interface ConnectionApi {
    /**
     * 重新创建服务器Socket连接
     */
    void reconnect(Context context);

    /**
     * 清除连接相关信息
     */
    void clearConnectionRecords();

    /**
     * 设置重试次数
     *
     * @param count 重试次数
     */
    void setRetryCount(int count);

    /**
     * 设置最后接收信息的时间
     *
     * @param time 接收时间
     */
    void setLastReceiveTime(long time);

    /**
     * 检查Socket连接，不存在则重新创建
     *
     * @param context 上下文
     */
    void checkAndStartConnect(Context context);

    /**
     * Replies pong with the current heartbeat interval in seconds, only when a client and a user
     * both exist.
     */
    void checkConnection(Context context);

    /**
     * 发送延时广播用于重新创建Socket连接
     *
     * @param context     上下文
     * @param delayMillis 延时毫秒数
     */
    void sendConnectionBroadcast(Context context, long delayMillis);

    /**
     * 取消Socket连接的重建的广播
     *
     * @param context 上下文
     */
    void cancelConnectionBroadcast(Context context);

    /**
     * 获取Socket的连接实例
     *
     * @return 返回Socket连接实例
     */
    PushClient2 getSocketClient();

    /**
     * 获取最后接收时间
     */
    long getLastReceiveTime();

    /**
     * 获取尝试连接的次数
     */
    int getRetryCount();

    /**
     * 通过发送Intent广播创建连接
     *
     * @param context 上下文
     */
    void createConnectionByIntent(Context context);

    /**
     * Closes the current client and cancels the reconnect, heartbeat and reply alarms.
     */
    void closeConnection(Context context);

    /**
     * Connects on a background thread. Repeated calls within short windows are ignored.
     */
    void createConnection(Context context);
}
