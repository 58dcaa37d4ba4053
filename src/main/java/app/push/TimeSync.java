/*
 * Stores a server time and a local time as two independent statics, each written by its own
 * setter.
 */
package app.push;

public class TimeSync {

    public static long serverTime;

    public static long localTime;

    public static void setLocalTime(long localTime) {
        TimeSync.localTime = localTime;
    }

    public static void setServerTime(long serverTime) {
        TimeSync.serverTime = serverTime;
    }
}
