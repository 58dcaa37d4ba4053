/*
 * Supplies the popup config through a lazily created singleton. Construction builds the PopApi
 * client and checks the domain from getDomain. If that domain has a portal URL, it is registered
 * under "portal_url", the name that PopApi's platform request carries in its Domain-Name header.
 */
package app.brasavex.remote;

import android.text.TextUtils;

import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.config.AppConfig;

import app.activity.UserSignService;
import app.brasavex.api.PopApi;
import app.network.NetworkManager;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public class ConfigRepository extends UserSignService implements ConfigApi {
    public static volatile ConfigRepository instance = null;
    public PopApi popApi;

    public ConfigRepository() {
        this.popApi = NetworkManager.createService(PopApi.class);

        Domain domain = getDomain();
        if (domain != null && !TextUtils.isEmpty(domain.getPortal_url())) {
            NetworkManager.registerDomain("portal_url", domain.getPortal_url());
        }
    }

    /**
     * Double-checked locking on the volatile field creates a single instance even when several
     * threads make the first call together.
     */
    public static ConfigRepository getInstance() {
        if (instance == null) {
            synchronized (ConfigRepository.class) {
                if (instance == null) {
                    instance = new ConfigRepository();

                }
            }
        }
        return instance;
    }

    @Override
    public Observable<ResponseBody> fetchAppHomeConfig() {
        // The current-time query parameter gives each request a distinct URL.
        return this.popApi.fetchUrl(AppConfig.getInstance().getConfig().getCenterServerUrl()+"/operation/nboc/popup/app_home.json?t="+System.currentTimeMillis());
    }

}
