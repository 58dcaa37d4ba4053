/*
 * Time spans in milliseconds: a 10 s window for counting rapid reconnects, 5 minutes before a
 * scheduled connection, a 15 s heartbeat interval and a 20 s heartbeat receive timeout.
 */
package app.push.protocol;

public class TimeConstants {

    /**
     * 重连调度：默认的断开连接的时间小于10s则次数+1
     */
    public static final long TIME_CONTINUOUS_RECONNECT = 10 * 1000L;

    public static final long CONNECT_INTERVAL = 60 * 5 * 1000L;

    public static final long HEARTBEAT_INTERVAL = 15 * 1000L;

    public static final long HEARTBEAT_RECEIVE_TIMEOUT = 20 * 1000L;

}
