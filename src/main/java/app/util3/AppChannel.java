package app.util3;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.valrivel.utils.Utils;

/**
 * The installed build's channel (manifest meta-data UMENG_CHANNEL) and version name, read once
 * and kept until reset.
 */
public class AppChannel {
    private static String channel;
    private static String versionName;

    public static String getChannel() {
        if (channel == null) {
            try {
                ApplicationInfo info = Utils.getApp().getPackageManager()
                        .getApplicationInfo(Utils.getApp().getPackageName(), PackageManager.GET_META_DATA);
                Object value = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
                channel = value == null ? "" : String.valueOf(value);
            } catch (PackageManager.NameNotFoundException e) {
                channel = "";
            }
        }
        return channel;
    }

    public static String getVersionName() {
        if (versionName == null) {
            try {
                versionName = Utils.getApp().getPackageManager()
                        .getPackageInfo(Utils.getApp().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                versionName = "";
            }
        }
        return versionName;
    }

    /** Forgets the values read, so the next call reads them again. */
    public static void reset() {
        channel = null;
        versionName = null;
    }
}
