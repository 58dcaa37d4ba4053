package lanvavan.core.api;

import android.content.Context;

/**
 * 心跳数据发送api
 */
public interface HeartbeatApi {
    /**
     * 设置心跳发送时间间隔
     *
     * @param in  单位秒
     * @param out 单位秒
     */
    void setIntervals(long in, long out);

    /**
     * 获取最后心跳发送时间
     */
    long getLastHeartbeatTime();

    /**
     * 取消心跳包发送广播
     *
     * @param context context
     */
    void cancelHeartbeatBroadcast(Context context);


    /**
     * 设置上次心跳时间
     *
     * @param time 上次心跳时间
     */
    void setLastHeartbeatTime(long time);

    /**
     * 发送心跳广播，用于延时发送心跳
     *
     * @param context 上下文
     */
    void sendHeartbeatBroadcast(Context context);


    /**
     * 获取心跳间隔，单位毫秒
     */
    long getHeartbeatInterval();

    /**
     * 发送心跳包
     *
     * @param context 上下文
     */
    void sendHeartbeat(Context context);

    /**
     * The value is a delay in milliseconds, not an absolute time. It replaces any pending
     * heartbeat alarm.
     */
    void sendHeartbeatBroadcastWithDelay(Context context, long triggerTime);
}
