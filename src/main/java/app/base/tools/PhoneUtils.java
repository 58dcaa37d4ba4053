package app.base.tools;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.valrivel.utils.Utils;

/**
 * Hands a phone number to the system's phone app: it calls at once where the app holds the call
 * permission, otherwise it opens the dialer with the number filled in.
 */
public class PhoneUtils {

    public static void callPhone(String phoneNumber) {
        Context context = Utils.getApp();
        boolean canCall = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
