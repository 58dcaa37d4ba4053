package app.escard.rcode;

import android.content.Context;

/**
 * The card number a scanned card code carries: its text without surrounding blanks (null stays
 * null).
 */
public class RCodeDecoder {

    public static String decodeRCode(Context context, String content) {
        return content == null ? null : content.trim();
    }
}
