/*
 * Decrypts text with AesHelper, using a key that a native JNI call builds from the MD5 of the
 * app's signature; any failure is thrown to the caller.
 */
package app.contact.chat;

import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.util.NativeHelper;

import app.crypto.AesHelper;
import app.util.SignatureUtil;

public class CipherUtil {
    public static String decrypt(String cipherText) throws Exception {
        NativeHelper nh = NativeHelper.getInstance();
        String key = nh.stringFromJNI(SignatureUtil.getAppSignatureMd5(BaseApplication.getInstance()));
        return AesHelper.decrypt(key, cipherText);
    }
}
