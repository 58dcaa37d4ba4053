/*
 * Lazily created singleton that serves NotifyDataSource, plus signing and reminder calls, through
 * the NotifyApi service built by NetworkManager. Each method only forwards its arguments to one
 * api call and returns the Observable without subscribing, so scheduling and error handling belong
 * to the caller. The receiver, list, read and remind calls add getAuthorization() as the
 * Authorization header; the publish, template and sign calls do not.
 */
package app.notify.data;

import android.text.TextUtils;

import com.solrino.module_notify.bean.MouldContentBean;
import com.solrino.module_notify.bean.MouldTypeBean;
import com.solrino.module_notify.bean.NotifyBean;
import com.solrino.module_notify.bean.NotifyReceiverBean;
import com.solrino.module_notify.bean.PublishResultBean;
import com.valrivel.common.network.beans.BaseResponse;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_base.bean.UploadSignBean;

import app.activity.UserSignService;
import app.network.NetworkManager;
import app.notify.api.NotifyApi;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.FormBody;

/**
 * 获取通知相关数据
 */
public class NotifyRepository extends UserSignService implements NotifyDataSource {
    public volatile static NotifyRepository INSTANCE = null;
    public NotifyApi notifyApi;

    public NotifyRepository() {
        notifyApi = NetworkManager.createService(NotifyApi.class);
        Domain domain = getDomain();
        // Maps the portal_url domain name used by every NotifyApi request, and only when the
        // user's domain has a non-empty portal URL.
        if (domain != null && !TextUtils.isEmpty(domain.getPortal_url())) {
            NetworkManager.registerDomain("portal_url", domain.getPortal_url());
        }
    }

    /**
     * Double-checked locking: the volatile INSTANCE lets other threads see a fully constructed
     * repository.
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
    public Observable<PublishResultBean> publish(Map<String, String> maps, FormBody body) {
        // No Authorization header is added here; the request carries only the headers the caller
        // puts in maps.
        return notifyApi.publish(maps, body);
    }

    @Override
    public Observable<NotifyReceiverBean> getReceivers(Map<String, String> map) {
        return notifyApi.getReceiverList(getAuthorization(), map);
    }

    @Override
    public Observable<NotifyBean> getNotifyList(String page) {
        // The msgType is always "1", so this list holds only that message type.
        return notifyApi.getNotifyList(getAuthorization(), page, "1");
    }

    @Override
    public Observable<BaseResponse> markRead(String id) {
        return notifyApi.markRead(getAuthorization(), id);
    }

    @Override
    public Observable<MouldContentBean> getMouldContent(String pid, String page) {
        // Sent without an Authorization header, like getMouldTypes below.
        return notifyApi.getMouldContent(pid, page);
    }

    @Override
    public Observable<MouldTypeBean> getMouldTypes(String usertype) {
        return notifyApi.getMouldTypes(usertype);
    }

    /** The signature for downloading a notice's attachment. */
    public Observable<UploadSignBean> getDownloadSign(Map<String, String> map) {
        // The same sign request as getUploadSign; only the query map the caller supplies tells the
        // two apart.
        return notifyApi.getSign(map);
    }

    /** The signature for uploading a picture of a new notice. */
    public Observable<UploadSignBean> getUploadSign(Map<String, String> map) {
        // Sent without an Authorization header, so the signature depends only on the given map.
        return notifyApi.getSign(map);
    }

    /** Reminds the receivers who have not read the notice yet. */
    public Observable<BaseRequestBean<Object>> remindUnread(String msgId) {
        // The reply's data is typed Object, so callers can rely only on the BaseRequestBean
        // fields.
        return notifyApi.remindUnread(getAuthorization(), msgId);
    }
}
