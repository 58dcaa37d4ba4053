/*
 * Forwards messages to java.util.logging through a logger named by the tag. Android's Log.INFO
 * maps to Level.INFO, and every other priority maps to Level.WARNING.
 */
package app.network.interceptor.trace;

import android.util.Log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class HttpLog {

    public HttpLog() {
        throw new UnsupportedOperationException();
    }

    public static void log(int priority, String tag, String msg) {
        Logger logger = Logger.getLogger(tag);
        switch (priority) {
            case Log.INFO:
                logger.log(Level.INFO, msg);
                break;
            default:
                logger.log(Level.WARNING, msg);
                break;
        }
    }

}
