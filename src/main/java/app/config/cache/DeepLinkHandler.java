/*
 * Turns app links into in-app navigation. handleUri picks a handler by the link's host, compared
 * without case. Each handler walks the path through a fixed order of checks: exact routes first,
 * then the home-fragment prefix, whose path is posted on a LiveBus channel, then the main-fragment
 * prefix, whose last segment becomes a tab index, and last the LINK_ROUTES list. Several routes
 * ask GuestModeHelper first, which shows its own dialog for guests.
 */
package app.config.cache;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valrivel.lib_base.bus.LiveBus;

import java.util.Arrays;
import java.util.List;

import app.constants3.RoutePath;
import app.router.RouterHelper;

public class DeepLinkHandler {

    /** The routes, beyond the paths below, that the app's own links open: the message tab's entries and the native page. */
    private static final List<String> LINK_ROUTES = Arrays.asList("/MESSAGE/MessageCenterActivity", "/Contact/OrgList", "/Web/native");

    
    public static volatile DeepLinkHandler instance;
    
    public static DeepLinkHandler getInstance() {
        if (instance == null) {
            synchronized (DeepLinkHandler.class) {
                if (instance == null) {
                    instance = new DeepLinkHandler();
                }
            }
        }
        return instance;
    }


    
    /**
     * Handles parent-host paths; it returns false only for an empty path, and every other path
     * returns true whether or not a route matched.
     */
    private boolean handleParentUri(Uri uri) {
        String path = uri.getPath();
        
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        // Exact routes compare without case, while the prefix checks and the LINK_ROUTES lookup
        // further down are case-sensitive.
        if (RoutePath.MeRoutes.studentCardPath.equalsIgnoreCase(path)) {
            RouterHelper.getService("/EsCard/ElectricStudentCardActivity");
            return true;
        }

        if (RoutePath.ScanRoutes.bindStudentCardPath.equalsIgnoreCase(path)) {
            String type = uri.getQueryParameter("type");
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            RouterHelper.navigateWithBundleOnly("/EsCard/BindStudentCardActivity", bundle);
            return true;
        }

        // For a guest, guardGuestMode opens the guest dialog instead of the notify page, yet the
        // link still counts as handled.
        if (RoutePath.NotifyRoutes.historyPath.equalsIgnoreCase(path)) {
            if (!GuestModeHelper.getInstance().guardGuestMode()) {
                RouterHelper.getService("/NOTIFY/NotifyActivity");
            }
            return true;
        }

        if (RoutePath.MeRoutes.settingsPath.equalsIgnoreCase(path)) {
            RouterHelper.getService("/Me/SettingActivity");
            return true;
        }

        if (RoutePath.CommonRoutes.homeworkPath.equalsIgnoreCase(path)) {
            Bundle bundle = new Bundle();
            bundle.putString("id", "zy");
            RouterHelper.navigateWithBundleOnly("/Main/MainActivity", bundle);
            return true;
        }

        if (path.startsWith(RoutePath.HomeRoutes.fragmentPath)) {
            // The whole path is the payload on lb_key_home_fragment; no activity is started here.
            LiveBus.get("lb_key_home_fragment").post(path);
            return true;
        }

        if (path.startsWith(RoutePath.MainRoutes.fragmentPath)) {
            Bundle bundle = new Bundle();
            // A path ending in /3 gives MainActivity tabIndex 3; see parseTrailingId for the cases
            // that give 0.
            bundle.putInt("tabIndex", parseTrailingId(path));
            RouterHelper.navigateWithBundleOnly("/Main/MainActivity", bundle);
            return true;
        }

        if (LINK_ROUTES.contains(path)) {
            RouterHelper.getService(path);
        }
        return true;
    }

    
    /**
     * Handles teacher-host paths with the same shape as the parent handler, adding temperature,
     * performance and test routes and dropping the student-card ones; it also returns false only
     * for an empty path.
     */
    private boolean handleTeacherUri(Uri uri) {
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        if (RoutePath.NotifyRoutes.historyPath.equalsIgnoreCase(path)) {
            if (!GuestModeHelper.getInstance().guardGuestMode()) {
                RouterHelper.getService("/NOTIFY/NotifyActivity");
            }
            return true;
        }
        if (RoutePath.HealthRoutes.temperaturePath.equalsIgnoreCase(path)) {
            if (!GuestModeHelper.getInstance().guardGuestMode()) {
                RouterHelper.getService("/Health/temperature");
            }
            return true;
        }
        if (RoutePath.MeRoutes.settingsPath.equalsIgnoreCase(path)) {
            RouterHelper.getService("/Me/SettingActivity");
            return true;
        }
        if (RoutePath.CommonRoutes.performancePath.equalsIgnoreCase(path)) {
            if (!GuestModeHelper.getInstance().guardGuestMode()) {
                RouterHelper.getService("/NOTIFY/PerformSendActivity");
            }
            return true;
        }
        if (RoutePath.MeRoutes.testPath.equalsIgnoreCase(path)) {
            RouterHelper.getService("/Me/TestWebBrowserActivity");
            return true;
        }
        if (RoutePath.CommonRoutes.homeworkPath.equalsIgnoreCase(path)) {
            Bundle bundle = new Bundle();
            bundle.putString("id", "zy");
            RouterHelper.navigateWithBundleOnly("/Main/MainActivity", bundle);
            return true;
        }
        if (path.startsWith(RoutePath.HomeRoutes.fragmentPath)) {

            LiveBus.get("lb_key_home_fragment").post(path);
            return true;
        }
        if (path.startsWith(RoutePath.MainRoutes.fragmentPath)) {
            Bundle bundle = new Bundle();
            bundle.putInt("tabIndex", parseTrailingId(path));
            RouterHelper.navigateWithBundleOnly("/Main/MainActivity", bundle);
            return true;
        }
        if (LINK_ROUTES.contains(path)) {
            RouterHelper.getService(path);
        }
        return true;
    }

    
    /**
     * Needs a non-empty host equal to the parent domain, compared without case; a link with no
     * host fails both host checks.
     */
    private boolean isParentHost(Uri uri) {
        String host = uri.getHost();
        return !TextUtils.isEmpty(host) && "parent.app.example".equalsIgnoreCase(host);
    }

    
    private boolean isTeacherHost(Uri uri) {
        String host = uri.getHost();
        return !TextUtils.isEmpty(host) && "teacher.app.example".equalsIgnoreCase(host);
    }

    
    /**
     * Reads the text after the last slash as an int: "/a/b/2" gives 2, "/a/b/" gives an empty part
     * and so 0, and "/a/b/x" throws NumberFormatException, which is caught and also yields 0.
     */
    private int parseTrailingId(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            String numericPart = path.substring(path.lastIndexOf("/") + 1);
            return TextUtils.isEmpty(numericPart) ? 0 : Integer.valueOf(numericPart).intValue();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    
    /**
     * The teacher host is tested before the parent host; any other host, or none, returns false
     * without navigating.
     */
    public boolean handleUri(Uri uri) {
        if (isTeacherHost(uri)) {
            return handleTeacherUri(uri);
        }
        if (isParentHost(uri)) {
            return handleParentUri(uri);
        }
        return false;
    }
}
