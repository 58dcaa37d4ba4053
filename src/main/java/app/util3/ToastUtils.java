package app.util3;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.valrivel.utils.Utils;

/**
 * Toasts on the app context. Callers on any thread are served: the toast is posted to the main
 * thread.
 */
public class ToastUtils {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(CharSequence msg) {
        showToast(msg);
    }

    public static void show(int resId) {
        showToastRes(resId);
    }

    public static void showShort(CharSequence msg) {
        showToast(msg);
    }

    public static void showMessage(CharSequence msg) {
        showToast(msg);
    }

    public static void showError(CharSequence msg) {
        showToast(msg);
    }

    public static void showToastRes(int resId) {
        showToast(Utils.getApp().getString(resId));
    }

    public static void showToast(CharSequence msg) {
        // An empty message shows nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        MAIN.post(() -> Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show());
    }
}
