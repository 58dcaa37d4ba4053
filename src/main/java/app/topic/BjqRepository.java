/*
 * Posts topics for the logged-in user through the remote API. The shared instance is built lazily
 * and registers the portal URL once, in its constructor. Each post reads the current access token
 * through the login service and sends it after "Bearer ".
 */
package app.topic;

import android.text.TextUtils;

import com.valrivel.lib_base.bean.BjqRequest;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.ShareBjqReqResult;

import app.activity.UserSignService;
import app.view.UserView;
import app.push.util.Logger2;
import app.network.NetworkManager;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Observable;

public class BjqRepository extends UserSignService {
    public BjqApi api;
    public static volatile BjqRepository instance;

    public BjqRepository() {
        api = NetworkManager.createService(BjqApi.class);
        Domain domain = getDomain();
        // Registration is skipped when there is no domain or its portal URL is empty.
        if(domain != null && !TextUtils.isEmpty(domain.getPortal_url())) {
            NetworkManager.registerDomain("portal_url", domain.getPortal_url());
        }
    }

    private String getAccessToken(){
        // look up the login service through the router
        UserView userView = (UserView) ARouter.getInstance().build("/router_module_login/service_login")
                .navigation();
        // Missing login data is only logged; the method goes on and returns null when no token can
        // be read.
        if(userView == null || userView.getCacheUserInfo() == null){
            Logger2.w("\u7f3a\u5c11\u7528\u6237\u4fe1\u606f");
        }
        CacheUserInfo info = userView != null ? userView.getCacheUserInfo() : null;

        return info != null ? info.getAccessToken() : null;
    }

    public static BjqRepository getInstance(){
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check stops two threads both constructing one.
        if(instance == null){
            synchronized (BjqRepository.class){
                if(instance == null){
                    instance = new BjqRepository();
                }
            }
        }
        return instance;
    }

    public Observable<ShareBjqReqResult> postTopic(BjqRequest request){
        return NetworkManager.createService(BjqApi.class).addTopic("Bearer " + getAccessToken(), request);
    }

}
