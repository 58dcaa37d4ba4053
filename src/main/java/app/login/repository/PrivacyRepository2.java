package app.login.repository;

import android.net.Uri;

import com.solrino.login.bean.UserPrivacyEntity;
import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.constant.WebUri;

import app.login.api.PrivacyApi;
import app.network.NetworkManager;
import io.reactivex.Observable;

/**
 * The current privacy terms, from the privacy list's path on the app's server.
 */
public class PrivacyRepository2 implements PrivacyRepository {
    public static final PrivacyRepository2 INSTANCE = new PrivacyRepository2();

    public static PrivacyRepository2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable<UserPrivacyEntity> getPrivacy() {
        String url = BaseApplication.getServerUrl() + Uri.parse(WebUri.URL_USER_PRIVACY_CONTENT).getPath();
        return NetworkManager.createService(PrivacyApi.class).getPrivacy(url);
    }
}
