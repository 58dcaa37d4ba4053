package app.push.util;

import android.util.Log;

public class Logger2 {

    public String tag = "demo-push";

    /**
     * Off by default. Every static log call is dropped until setEnabled(true), and only then is
     * the level checked.
     */
    public static boolean enabled = false;

    /**
     * Minimum level to print. VERBOSE lets every message through; raising it to Log.WARN drops
     * verbose, debug and info.
     */
    public static int level = Log.VERBOSE;
    /**
     * All static methods write through this single instance, so setTag on it changes the tag for
     * every call.
     */
    public static Logger2 instance = new Logger2();

    public Logger2() {
    }

    public static Logger2 getInstance() {
        return instance;
    }

    public static void setEnabled(boolean enabled) {
        Logger2.enabled = enabled;
    }

    /**
     * An instance method, but it sets the static flag, so it affects all callers.
     */
    public void enableLogging(boolean enable) {
        setEnabled(enable);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public static void verbose(Object msg) {
        if (enabled) {
            instance.logVerbose(msg);
        }
    }

    public static void info(Object msg) {
        if (enabled) {
            instance.logInfo(msg);
        }
    }

    public static void debug(Object msg) {
        if (enabled) {
            instance.logDebug(msg);
        }
    }

    public static void warn(Object msg) {
        if (enabled) {
            instance.logWarn(msg);
        }
    }

    public static void error(Object msg) {
        if (enabled) {
            instance.logError(msg);
        }
    }

    /**
     * Short and tagged forms used across the app; each goes through the level methods above, the
     * tag prefixed to the message.
     */
    public static void warn(String tag, Object msg) {
        warn(tag + ": " + msg);
    }

    public static void debug(String tag, Object msg) {
        debug(tag + ": " + msg);
    }

    public static void w(Object msg) {
        warn(msg);
    }

    public static void w(String tag, Object msg) {
        warn(tag, msg);
    }

    public static void d(Object msg) {
        debug(msg);
    }

    public static void i(Object msg) {
        info(msg);
    }

    public static void e(Object msg) {
        error(msg);
    }

    public static void t(Object msg) {
        verbose(msg);
    }

    public static void log(Object msg) {
        debug(msg);
    }

    public static void log(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void logWithTag(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void logAll(Object msg) {
        verbose(msg);
    }

    public static void logValue(Object msg) {
        debug(msg);
    }

    public static void printException(Exception e) {
        if (enabled) {
            instance.logException(e);
        }
    }

    /**
     * When no caller frame is found, a null msg makes msg.toString() throw. With a caller, the
     * message prints as "null".
     */
    private void logVerbose(Object msg) {
        if (level <= Log.VERBOSE) {
            String caller = getCallerLocation();
            String msgStr;
            if (caller != null) {
                msgStr = caller + " - " + msg;
            } else {
                msgStr = msg.toString();
            }
            Log.v(tag, msgStr);
        }
    }

    private void logDebug(Object msg) {
        if (level <= Log.DEBUG) {
            String caller = getCallerLocation();
            String msgStr;
            if (caller != null) {
                msgStr = caller + " - " + msg;
            } else {
                msgStr = msg.toString();
            }
            Log.d(tag, msgStr);
        }
    }

    private void logInfo(Object msg) {
        if (level <= Log.INFO) {
            String caller = getCallerLocation();
            String msgStr;
            if (caller != null) {
                msgStr = caller + " - " + msg;
            } else {
                msgStr = msg.toString();
            }
            Log.i(tag, msgStr);
        }
    }

    private void logWarn(Object msg) {
        if (level <= Log.WARN) {
            String caller = getCallerLocation();
            String msgStr;
            if (caller != null) {
                msgStr = caller + " - " + msg;
            } else {
                msgStr = msg.toString();
            }
            Log.w(tag, msgStr);
        }
    }

    private void logError(Object msg) {
        if (level <= Log.ERROR) {
            String caller = getCallerLocation();
            String msgStr;
            if (caller != null) {
                msgStr = caller + " - " + msg;
            } else {
                msgStr = msg.toString();
            }
            Log.e(tag, msgStr);
        }
    }

    /**
     * Writes the exception line, then one "[ File.java:12 ]" line per stack frame, separated by
     * CRLF. Class and method names are left out, and null frames are skipped.
     */
    private void logException(Exception e) {
        if (level <= Log.ERROR) {
            StringBuffer sb = new StringBuffer();
            final String caller = getCallerLocation();
            StackTraceElement[] arr = e.getStackTrace();
            if (caller != null) {
                sb.append(caller + " - " + e + "\r\n");
            } else {
                sb.append(e + "\r\n");
            }
            if (arr != null && arr.length > 0) {
                for (StackTraceElement stackTraceElement : arr) {
                    if (stackTraceElement != null) {
                        sb.append("[ " + stackTraceElement.getFileName() + ":"
                                + stackTraceElement.getLineNumber() + " ]\r\n");
                    }
                }
            }
            Log.e(tag, sb.toString());
        }
    }

    /**
     * Returns the first frame that is not native and not in Thread or Logger2, i.e. the code that
     * called the static log method, formatted like "[Main.java:42]". Returns null if no such frame
     * exists.
     */
    private String getCallerLocation() {
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        if (traces == null) {
            return null;
        } else {
            for (StackTraceElement stackTraceElement : traces) {
                if (!stackTraceElement.isNativeMethod()
                        && !stackTraceElement.getClassName().equals(
                        Thread.class.getName())
                        && !stackTraceElement.getClassName().equals(
                        Logger2.class.getName())) {
                    String name = "[" + stackTraceElement.getFileName()
                            + ":" + stackTraceElement.getLineNumber()
                            + "]";
                    return name;
                }
            }
            return null;
        }
    }
}
