package app.util3;

import android.content.Intent;

import com.valrivel.utils.Utils;

/**
 * Starts the app's services from code that has no Context at hand.
 */
public class ServiceUtils {
    public static void startService(Class<?> serviceClass) {
        Utils.getApp().startService(new Intent(Utils.getApp(), serviceClass));
    }
}
