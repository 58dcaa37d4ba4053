package app.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) over UTF-8 text with a Base64 cipher text. The key is given by the
 * caller; a missing or malformed key throws, and the callers take their failure branch.
 */
public class AesHelper {

    public static String encrypt(String key, String plainText) throws Exception {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String key, String cipherText) throws Exception {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("no AES key");
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
