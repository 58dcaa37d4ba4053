/*
 * Turns a stored token into a TokenBean in three steps. decryptToken AES-decrypts the token with a
 * key that native code derives from the MD5 of the app signature. splitToken then checks that the
 * token has three dot-separated parts, and parseToken Base64url-decodes the middle part and maps
 * that JSON to TokenBean.
 */
package app.token;

import android.util.Base64;

import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.bean.TokenBean;
import com.valrivel.lib_base.util.NativeHelper;

import app.crypto.AesHelper;
import app.util.SignatureUtil;
import app.util3.JsonUtils;

public class TokenUtil {
    public static String decodeBase64(String message) throws Exception {
        try {
            byte[] bytes = Base64.decode(message, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            throw new Exception("base64 decode error.");
        }
    }

    public static String decryptToken(String oriToken) {
        String md5 = SignatureUtil.getAppSignatureMd5(BaseApplication.getInstance());
        String key = NativeHelper.getInstance().stringFromJNI(md5);
        String rawToken = "";
        try {
            rawToken = AesHelper.decrypt(key, oriToken);
        } catch (Exception e) {
            e.printStackTrace();
            // On any decryption failure the input is returned unchanged, so a token that was never
            // encrypted passes through as it is.
            rawToken = oriToken;
        }

        return rawToken;
    }

    public static TokenBean parseToken(String token) {
        TokenBean tokenBean = null;
        try {
            String[] parts = splitToken(token);
            String middle = decodeBase64(parts[1]);
            tokenBean = JsonUtils.fromJson(middle, TokenBean.class);
        } catch (Exception e) {
            // A failure in splitting, decoding or JSON mapping leaves tokenBean null, so callers
            // must handle a null result.
            e.printStackTrace();
        }

        return tokenBean;
    }

    public static String[] splitToken(String token) throws Exception {
        String[] parts = token.split("\\.");
        int pattsCnt = parts.length;

        // String.split drops trailing empty strings, so "h.p." splits into only two parts. The
        // trailing dot marks an empty third part, which is restored here. "h.p" has no trailing
        // dot and still fails the check below.
        if (pattsCnt == 2 && token.endsWith(".")) {
            pattsCnt = 3;
            parts = new String[]{parts[0], parts[1], ""};
        }

        if (pattsCnt != 3) {
            throw new Exception("token format is error.");
        }

        return parts;
    }
}
