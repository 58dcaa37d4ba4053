/*
 * Lazily created singleton that sends the logout GET through RawUrlApi.
 */
package app.login.repository;

import app.activity.UserSignService;
import app.login.api.RawUrlApi;
import app.network.NetworkManager;
import app.util.UserInfoHelper;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class LogoutModel extends UserSignService implements LogoutContract {
    public RawUrlApi api;

    /**
     * The second null test inside the lock keeps two racing threads from each constructing an
     * instance; the public constructor still allows other instances.
     */
    public static LogoutModel getInstance() {
        if (instance == null) {
            synchronized (LogoutModel.class) {
                if (instance == null) {
                    instance = new LogoutModel();
                }
            }
        }
        return instance;
    }

    public LogoutModel() {
        api = NetworkManager.createService(RawUrlApi.class);
    }

    @Override
    public Observable<ResponseBody> logout() {
        // The phone value is read when logout() is called, not when the Observable is subscribed.
        return api.getUrl("http://classboard-api.example/live/api/v1/logout/" + UserInfoHelper.getMaskedPhone());
    }

    /**
     * volatile stops a thread from seeing a half-built instance.
     */
    public static volatile LogoutModel instance;
}
