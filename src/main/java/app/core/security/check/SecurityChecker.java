package app.core.security.check;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.valrivel.lib_base.util.NativeHelper;

import java.io.File;

import app.util.SignatureUtil;

/**
 * The launcher's start checks. The signature is valid when the native library accepts the signing
 * certificate's MD5 and gives the app's key for it; the device counts as rooted when it runs a
 * test-keys build or has an su binary.
 */
public class SecurityChecker {
    public static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su",
            "/data/local/bin/su", "/su/bin/su"};

    public final Context context;

    public SecurityChecker(Context context) {
        this.context = context;
    }

    public boolean isSignatureValid() {
        String md5 = SignatureUtil.getAppSignatureMd5(context);
        return !TextUtils.isEmpty(md5) && !TextUtils.isEmpty(NativeHelper.getInstance().stringFromJNI(md5));
    }

    public boolean isRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
