package app.util3;

import app.push.util.Logger2;

/**
 * Log and toast shortcuts of the Bluetooth, web-media and help code.
 */
public class AppConfig2 {
    public static void log(String msg) {
        Logger2.log(msg);
    }

    public static void log(String tag, String msg) {
        Logger2.log(tag, msg);
    }

    public static void logError(String msg) {
        Logger2.error(msg);
    }

    public static void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    private static final AppConfig2 INSTANCE = new AppConfig2();

    public static AppConfig2 get() {
        return INSTANCE;
    }

    /** Whether temperature readings may be uploaded, kept in the app's settings. */
    public void setUploadEnabled(boolean enabled) {
        PrefsUtils.getInstance().putBoolean("upload_enabled", enabled);
    }
}
