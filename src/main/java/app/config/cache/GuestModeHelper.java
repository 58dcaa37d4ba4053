/*
 * Tells whether the current account is a guest by asking the guest service through RouterHelper.
 * guardGuestMode lets callers block an action for guests while showing the guest dialog.
 */
package app.config.cache;

import app.push.util.Logger2;
import app.router.RouterHelper;
import app.view.AccountView;

/**
 * Description :  游客模式处理
 */
public class GuestModeHelper {

    public static volatile GuestModeHelper instance;

    public static GuestModeHelper getInstance() {


        if (instance == null) {
            synchronized (GuestModeHelper.class) {
                if (instance == null) {
                    instance = new GuestModeHelper();
                }
            }
        }
        return instance;


    }

    /**
     * Returns true when the caller must stop, and by then the dialog has already been opened.
     */
    public boolean guardGuestMode() {
        boolean guest = isGuest();
        if (guest) {
            Logger2.log("游客模式，需要完善信息");
            RouterHelper.getService("/Main/GuestModeDialogActivity");
        }
        return guest;
    }

    /**
     * When no guest service is found, the user is treated as a non-guest.
     */
    public boolean isGuest() {
        AccountView service = (AccountView) RouterHelper.getService("/router_module_guest/service_guest");
        if (service != null) {
            return service.isGuest();
        }
        return false;
    }

}
