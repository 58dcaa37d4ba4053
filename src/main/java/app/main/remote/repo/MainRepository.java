package app.main.remote.repo;

import android.text.TextUtils;

import com.valrivel.lib_base.bean.Domain;

import app.activity.UserSignService;
import app.main.remote.api.MainApi;
import app.network.NetworkManager;

/**
 * Base of the main screen's repositories: the gateway API, with portal_url pointed at the current
 * area before each call (the area can change while the app runs).
 */
public class MainRepository extends UserSignService {
    public MainApi api() {
        Domain domain = getDomain();
        if (domain != null && !TextUtils.isEmpty(domain.getPortal_url())) {
            NetworkManager.registerDomain("portal_url", domain.getPortal_url());
        }
        return NetworkManager.createService(MainApi.class);
    }
}
