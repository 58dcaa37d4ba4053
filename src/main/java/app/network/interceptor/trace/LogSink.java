/*
 * Pluggable output for log lines; DEFAULT hands the message to OkHttp's platform logger and
 * ignores the tag.
 */
package app.network.interceptor.trace;

import okhttp3.internal.platform.Platform;

public interface LogSink {
    LogSink DEFAULT = new LogSink() {
        @Override
        public void write(int priority, String tag, String message) {
            Platform.get().log(priority, message, null);
        }
    };

    void write(int priority, String tag, String message);
}
