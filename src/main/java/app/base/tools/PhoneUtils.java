package app.base.tools;

import android.content.Intent;
import android.net.Uri;

import com.valrivel.utils.Utils;

/**
 * Phone calls through the system dialer.
 */
public class PhoneUtils {
    /** Calls the number (the caller holds the call permission). */
    public static void callPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
