/*
 * Maps server session error codes 5002 to 5005 to a LiveBus post of the message on
 * "lb_key_selectarea". It returns whether the code was one of these.
 */
package app.login.privacy;

import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bus.LiveBus;

public class NetworkErrorHandler {
    public volatile static NetworkErrorHandler instance;

    /**
     * Creates the shared instance lazily on the first call.
     */
    public static NetworkErrorHandler getInstance() {
        if (instance == null) {
            synchronized (NetworkErrorHandler.class) {
                instance = new NetworkErrorHandler();
            }
        }
        return instance;
    }

    public boolean handleSessionError(ResponseThrowable e, String message) {
        boolean flag = false;
        // For example, code 5003 posts the message and returns true, while code 404 posts nothing
        // and returns false.
        switch (e.code) {
            case 5002:
            case 5003:
            case 5004:
            case 5005: {
                flag = true;
                LiveBus.get("lb_key_selectarea").post(message);
            }
            break;
            default:
                break;
        }
        return flag;
    }
}
