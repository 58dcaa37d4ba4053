/*
 * Reaches the login and contact modules through ARouter service paths to read the cached user,
 * read the login token, log out and refresh the token. Each method looks the service up again and
 * skips its work when the lookup returns null.
 */
package app.web.media;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.lib_base.bean.CacheUserInfo;

import app.view.MineView;
import app.view.UserView;

public class UserSessionHelper {
    public static CacheUserInfo getUserInfo() {
        UserView userService = (UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        // Returns null when the login service or its cached user is absent.
        if (userService != null && userService.getCacheUserInfo() != null) {
            return userService.getCacheUserInfo();
        }
        return null;
    }

    public static String getUserToken() {
        UserView userService = (UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        // Falls back to an empty string when the login service cannot be found.
        return userService != null ? userService.getLoginInfo() : "";
    }

    public static void logout() {
        UserView userService = (UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        if (userService != null) {
            userService.reAuth();
        }

        // The contact service is refreshed after re-auth, even when the login service was missing.
        MineView contactService = (MineView) ARouter.getInstance().build("/router_module_contact/service_contact").navigation();
        if (contactService != null) {
            contactService.refresh();
        }
    }

    public static void refreshLogin() {
        UserView userService = (UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        if (userService != null) {
            userService.refreshToken();
        }
    }
}
