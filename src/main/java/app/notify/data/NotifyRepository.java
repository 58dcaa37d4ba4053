package app.notify.data;

import android.text.TextUtils;

import com.solrino.module_notify.bean.MouldContentBean;
import com.solrino.module_notify.bean.MouldTypeBean;
import com.solrino.module_notify.bean.NotifyBean;
import com.solrino.module_notify.bean.NotifyReceiverBean;
import com.solrino.module_notify.bean.PublishResultBean;
import com.valrivel.common.network.beans.BaseResponse;
import com.valrivel.lib_base.bean.Domain;

import app.activity.UserSignService;
import app.network.NetworkManager;
import app.notify.api.NotifyApi;

import e.a.z;

import java.util.Map;

import k.s;

/**
 * 获取通知相关数据
 */
public class NotifyRepository extends UserSignService implements NotifyDataSource {
    public volatile static NotifyRepository INSTANCE = null;
    public NotifyApi notifyApi;

    /**
     * Registers portal_url so the Domain-Name header on every NotifyApi call can resolve. This is
     * skipped when the portal URL is missing or empty.
     */
    public NotifyRepository() {
        notifyApi = NetworkManager.createService(NotifyApi.class);
        Domain domain = getDomain();
        if (domain != null && !TextUtils.isEmpty(domain.getPortal_url())) {
            NetworkManager.registerDomain("portal_url", domain.getPortal_url());
        }
    }

    /**
     * Lazy singleton using double-checked locking on the volatile INSTANCE.
     */
    public static NotifyRepository getInstance() {
        if (INSTANCE == null) {
            synchronized (NotifyRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NotifyRepository();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public z<PublishResultBean> publish(Map<String, String> maps, s body) {
        // The caller's header map is passed through unchanged, with no Authorization added here.
        return notifyApi.publish(maps, body);
    }

    @Override
    public z<NotifyReceiverBean> getReceivers(Map<String, String> map) {
        return notifyApi.getReceiverList(getAuthorization(), map);
    }

    @Override
    public z<NotifyBean> getNotifyList(String page) {
        // msgType is fixed to "1" here, while the message module asks for types 2 to 12.
        return notifyApi.getNotifyList(getAuthorization(), page, "1");
    }

    @Override
    public z<BaseResponse> markRead(String id) {
        return notifyApi.markRead(getAuthorization(), id);
    }

    @Override
    public z<MouldContentBean> getMouldContent(String pid, String page) {
        // Template content and template types are requested with no Authorization header.
        return notifyApi.getMouldContent(pid, page);
    }

    @Override
    public z<MouldTypeBean> getMouldTypes(String usertype) {
        return notifyApi.getMouldTypes(usertype);
    }
}
