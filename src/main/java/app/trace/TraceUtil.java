/*
 * Records named durations in a shared static map and logs them as a single report. reset sets the
 * base time and empties the map. start stores the current time under a tag, and stop replaces that
 * entry with the elapsed milliseconds. printReport logs every entry in insertion order, followed
 * by GC totals.
 */
package app.trace;

import android.os.Build;
import android.os.Debug;

import app.push.util.Logger2;

import java.util.LinkedHashMap;
import java.util.Map;

public class TraceUtil {
    /**
     * Each value is a start timestamp until stop runs for its tag, and a duration after that.
     * printReport shows whichever value is currently held.
     */
    public static LinkedHashMap<String, Long> timings = new LinkedHashMap<>();
    public static long startTime;

    public static void reset() {
        startTime = System.currentTimeMillis();
        timings.clear();
    }

    public static void start(String tag) {
        timings.put(tag, System.currentTimeMillis());
    }

    public static void stop(String tag) {
        Long start = timings.get(tag);
        // 未记录开始时间时，从reset()的时间算起
        if (start == null || start == 0) {
            start = startTime;
        }
        // Example: start("load") at 1000 ms followed by stop("load") at 1250 ms stores 250 for
        // "load".
        long timeLen = System.currentTimeMillis() - start;
        timings.put(tag, timeLen);
    }

    public static void restart(String tag) {
        start(tag);
    }

    public static void markStop(String tag) {
        stop(tag);
    }

    public static void printReport() {
        StringBuilder report = new StringBuilder("VTrace耗时统计：\n");

        for (Map.Entry<String, Long> entry : timings.entrySet()) {
            String tag = entry.getKey();
            long timeLen = entry.getValue();
            report.append(tag).append(":").append(timeLen).append("ms").append("\n");
        }

        int sdkVer = Build.VERSION.SDK_INT;
        // Debug.getRuntimeStat exists only from API 23, so older devices get a report without the
        // GC lines.
        if (sdkVer >= Build.VERSION_CODES.M) {
            //GC使用的总耗时
            String gcTime = Debug.getRuntimeStat("art.gc.gc-time");
            //阻塞式GC的总耗时(单位毫秒)
            String blockGcTime = Debug.getRuntimeStat("art.gc.blocking-gc-time");
            report.append("GC使用的总耗时: ").append(gcTime).append("ms\n");
            report.append("阻塞式GC的总耗时: ").append(blockGcTime).append("ms\n");
        }

        Logger2.warn(report.toString());
    }
}
