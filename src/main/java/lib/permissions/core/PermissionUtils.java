package lib.permissions.core;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions: check, request from an activity (through a headless fragment that receives
 * the result) and the app's settings page.
 */
public class PermissionUtils {

    private final Context context;
    private String[] permissions = new String[0];

    private PermissionUtils(Context context) {
        this.context = context;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static PermissionUtils with(Context context) {
        return new PermissionUtils(context);
    }

    public PermissionUtils permissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    /** Without an activity to ask from, every permission not yet held counts as denied. */
    public void request(PermissionResultListener listener) {
        if (context instanceof Activity) {
            RequestFragment fragment = new RequestFragment();
            fragment.asked = permissions;
            fragment.listener = listener;
            ((Activity) context).getFragmentManager().beginTransaction().add(fragment, "permission_request").commitAllowingStateLoss();
        } else {
            int[] results = new int[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                results[i] = ContextCompat.checkSelfPermission(context, permissions[i]);
            }
            report(null, permissions, results, listener);
        }
    }

    /** Opens the app's page in the system settings, where the listed permissions are switched on. */
    public static void openSettings(Context context, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static void report(Activity activity, String[] asked, int[] results, PermissionResultListener listener) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (int i = 0; i < asked.length; i++) {
            if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(asked[i]);
            } else {
                denied.add(asked[i]);
                never |= activity != null && !activity.shouldShowRequestPermissionRationale(asked[i]);
            }
        }
        if (!granted.isEmpty()) {
            listener.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            listener.onDenied(denied, never);
        }
    }

    /** Asks once it is attached and reports the answer, then removes itself. */
    public static class RequestFragment extends Fragment {
        String[] asked;
        PermissionResultListener listener;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (asked == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(Arrays.copyOf(asked, asked.length), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            report(getActivity(), asked, grantResults, listener);
        }
    }
}
