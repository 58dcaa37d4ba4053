package app.base.common.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Drops a repeated tap: a tap within the interval of the previous one with the same tag is "fast".
 */
public class ClickThrottle {
    /** The last tap per tag. */
    public static final Map<String, Long> lastClicks = new HashMap<>();

    public static boolean isFastClick(int intervalMs) {
        return isFastClick(intervalMs, "");
    }

    public static synchronized boolean isFastClick(int intervalMs, String tag) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(tag);
        if (last != null && now - last < intervalMs) {
            return true;
        }
        lastClicks.put(tag, now);
        return false;
    }
}
