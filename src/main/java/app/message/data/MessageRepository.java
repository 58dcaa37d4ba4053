/*
 * Lazily created singleton that serves MessageDataSource through the MessageApi service built by
 * NetworkManager. Each request sends getAuthorization() as its Authorization header. The
 * constructor maps the portal_url domain name, which the api's Domain-Name header uses, to the
 * user's portal URL.
 */
package app.message.data;

import android.text.TextUtils;

import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_db.entity.MessageEntity;

import app.activity.UserSignService;
import app.message.api.MessageApi;
import app.network.NetworkManager;

import io.reactivex.Observable;

import java.util.List;

public class MessageRepository extends UserSignService implements MessageDataSource {
    public volatile static MessageRepository INSTANCE = null;
    public MessageApi messageApi;

    public MessageRepository() {
        messageApi = NetworkManager.createService(MessageApi.class);
        Domain domain = getDomain();
        // The mapping is registered only when getDomain returns a domain with a non-empty portal
        // URL.
        if (domain != null && !TextUtils.isEmpty(domain.getPortal_url())) {
            NetworkManager.registerDomain("portal_url", domain.getPortal_url());
        }
    }

    /**
     * Double-checked locking: the volatile INSTANCE lets other threads see a fully constructed
     * repository.
     */
    public static MessageRepository getInstance() {
        if (INSTANCE == null) {
            synchronized (MessageRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MessageRepository();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public Observable<BaseRequestBean<List<MessageEntity>>> getMessageList(String msgType, int size) {
        return messageApi.fetchMessages(getAuthorization(), msgType, size);
    }
}
