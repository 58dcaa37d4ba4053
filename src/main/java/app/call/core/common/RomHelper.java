package app.call.core.common;

import android.os.Build;

/** The phone's system (ROM) name, which the call server uses to pick the push vendor. */
public class RomHelper {

    public static String getRom() {
        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (brand.contains("huawei") || brand.contains("honor")) return "EMUI";
        if (brand.contains("xiaomi") || brand.contains("redmi")) return "MIUI";
        if (brand.contains("oppo") || brand.contains("realme") || brand.contains("oneplus")) return "COLOROS";
        if (brand.contains("vivo")) return "FUNTOUCH";
        return "ANDROID";
    }
}
