package app.common.web.util;

import android.os.SystemClock;

import app.push.util.Logger2;

/**
 * Logs how long a web page takes: each mark and the finish are logged with the time since start.
 */
public class EventTracker {
    private static final EventTracker instance = new EventTracker();
    private long startTime;

    public static EventTracker getInstance() {
        return instance;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void mark(String step) {
        Logger2.debug("web load: " + step + " +" + (SystemClock.elapsedRealtime() - startTime) + "ms");
    }

    public void finish() {
        mark("页面加载完成");
    }
}
