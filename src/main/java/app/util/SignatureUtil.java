/*
 * Computes an MD5 fingerprint of the app's signing certificate as lowercase hex. getSignatures
 * looks up the package's signatures, getAppSignatureMd5 hashes the bytes of the first one, and
 * toHex formats the digest. A blank package name, an unknown package or any failure while hashing
 * becomes null.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtil {

    public static Signature[] getSignatures(Context context, String packageName) {
        PackageInfo packageInfo;
        if (packageName == null || packageName.length() == 0) {
            return null;
        }
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                return packageInfo.signatures;
            }
        } catch (PackageManager.NameNotFoundException unused) {
        }
        return null;
    }

    public static String getAppSignatureMd5(Context context) {
        Signature[] signatureArr =  getSignatures(context, context.getPackageName());
        try {
            // A null or empty signature array throws here and falls into the catch, so the method
            // returns null.
            return md5(signatureArr[0].toByteArray());
        } catch (Exception e) {
        }
        return null;
    }


    public static String md5(byte[] bytes) throws NoSuchAlgorithmException {
        MessageDigest instance = MessageDigest.getInstance("MD5");
        instance.update(bytes);
        return toHex(instance.digest());
    }

    public static String toHex(byte[] bArr) {
        if (bArr == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder(bArr.length * 2);
        for (int i = 0; i < bArr.length; i++) {
            // Masking with 255 maps a signed byte to 0–255, so byte -1 becomes 255 and gives "ff".
            // A one-digit result such as 0x0a, which gives "a", is padded to "0a" so that each
            // byte takes two characters.
            String hexString = Integer.toString(bArr[i] & 255, 16);
            if (hexString.length() == 1) {
                hexString = "0".concat(hexString);
            }
            stringBuilder.append(hexString);
        }
        return stringBuilder.toString();
    }
}
