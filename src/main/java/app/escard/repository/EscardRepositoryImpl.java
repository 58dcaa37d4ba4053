package app.escard.repository;

import android.net.Uri;
import android.text.TextUtils;

import com.solrino.module_escard.bean.ClassModeBean;
import com.solrino.module_escard.bean.EscardPermissionBean;
import com.solrino.module_escard.bean.TelpoAccessTokenResult;
import com.solrino.module_escard.bean.TelpoAccessTokenRq;
import com.solrino.module_escard.bean.TelpoDeviceMessage;
import com.solrino.module_escard.bean.TelpoSecurityUrl;
import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_base.bean.BaseUserResponse;
import com.valrivel.lib_base.bean.Domain;

import app.activity.UserSignService;
import app.network.NetworkManager;
import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * The student card: its permission and class mode, binding a card number to the child, and the
 * card vendor's token, security page and watch messages.
 */
public class EscardRepositoryImpl extends UserSignService {
    public static volatile EscardRepositoryImpl instance;
    private final EscardApi api;

    public static EscardRepositoryImpl getInstance() {
        if (instance == null) {
            synchronized (EscardRepositoryImpl.class) {
                if (instance == null) {
                    instance = new EscardRepositoryImpl();
                }
            }
        }
        return instance;
    }

    private EscardRepositoryImpl() {
        api = NetworkManager.createService(EscardApi.class);
        Domain domain = getDomain();
        if (domain != null && !TextUtils.isEmpty(domain.getPortal_url())) {
            NetworkManager.registerDomain("portal_url", domain.getPortal_url());
        }
        // The card vendor's cloud is reached through the app's server.
        NetworkManager.registerDomain("escard_vendor_url", BaseApplication.getServerUrl());
    }

    public Observable<BaseUserResponse<EscardPermissionBean>> getPermission() {
        return api.getPermission(getAuthorization());
    }

    public Observable<ClassModeBean> getClassMode() {
        return api.getClassMode(getAuthorization());
    }

    public Observable<BaseRequestBean<String>> updatePatCard(String patCard) {
        return api.updatePatCard(getAuthorization(), patCard);
    }

    public Observable<TelpoAccessTokenResult> getAccessToken(TelpoAccessTokenRq rq) {
        return api.getAccessToken(rq);
    }

    public Observable<TelpoSecurityUrl> verifyUser(String accessToken, String studentId, String studentNo, String redirectUrl) {
        return api.verifyUser(accessToken, studentId, studentNo, redirectUrl);
    }

    public Observable<ResponseBody> sendDeviceMessage(TelpoDeviceMessage message) {
        return api.sendDeviceMessage(message);
    }

    /**
     * The portal's security guard page of a card (source 1 = vendor card, 0 = other); null without
     * a card number.
     */
    public String buildSecurityUrl(int source, String patCard, String name) {
        if (TextUtils.isEmpty(patCard)) {
            return null;
        }
        return "vcom-area://portal_url/ucsui/usercentermobile/studentCardManagement/modules/securityGuard?source=" + source
                + "&patCard=" + Uri.encode(patCard) + "&name=" + Uri.encode(name == null ? "" : name);
    }
}
