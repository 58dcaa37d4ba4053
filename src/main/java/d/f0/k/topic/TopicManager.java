/*
 * Posts class-circle topics through the Retrofit TopicService, with the logged-in user's access
 * token as a Bearer credential. The singleton's constructor registers the Domain's portal URL
 * under "portal_url", the name that TopicService's Domain-Name header refers to.
 */
package d.f0.k.topic;

import android.text.TextUtils;

import com.valrivel.lib_base.bean.BjqRequest;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.ShareBjqReqResult;

import app.activity.UserSignService;
import app.view.UserView;
import app.push.util.Logger2;
import app.network.NetworkManager;
import d.f0.k.topicapi.TopicService;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Observable;

public class TopicManager extends UserSignService {

    /**
     * Double-checked locking; volatile makes the fully built instance visible to other threads.
     */
    public static volatile TopicManager instance;
    public TopicService topicService;

    public TopicManager() {
        topicService = NetworkManager.createService(TopicService.class);
        Domain domain = getDomain();
        // Nothing is registered when getDomain returns null or an empty portal URL.
        if (domain != null && !TextUtils.isEmpty(domain.getPortal_url())) {
            NetworkManager.registerDomain("portal_url", domain.getPortal_url());
        }
    }

    public static TopicManager getInstance() {
        if (instance == null) {
            synchronized (TopicManager.class) {
                if (instance == null) {
                    instance = new TopicManager();
                }
            }
        }
        return instance;
    }

    public Observable<ShareBjqReqResult> postTopic(BjqRequest request) {
        return NetworkManager.createService(TopicService.class)
                .addTopic("Bearer " + getAccessToken(), request);
    }


    private String getAccessToken() {
        UserView service = (UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        // A missing login service or user only logs a warning. The method then returns null, which
        // string concatenation in postTopic turns into the header "Bearer null".
        if (service == null || service.getCacheUserInfo() == null) {
            Logger2.w("缺少用户信息");
        }
        CacheUserInfo user = service != null ? service.getCacheUserInfo() : null;
        return user != null ? user.getAccessToken() : null;
    }
}
