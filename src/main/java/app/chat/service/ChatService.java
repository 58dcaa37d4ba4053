/*
 * Lazily created singleton that, on construction, registers the portal URL under "chat_domain",
 * the key ChatApi's Domain-Name headers point at. Each method then builds a ChatApi service
 * through NetworkManager and returns its Observable unchanged. Subscribing and threading are left
 * to the caller.
 */
package app.chat.service;

import android.text.TextUtils;

import app.activity.UserSignService;
import app.chat.api.ChatApi;
import app.network.NetworkManager;
import app.util2.LogHelper;

import com.solrino.chat.bean.ChatMsgResult;
import com.solrino.chat.bean.SendMsgResult;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.UploadSignBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public class ChatService extends UserSignService {
    public static volatile ChatService instance;

    /**
     * With a null domain or an empty portal URL, nothing is registered here.
     */
    public ChatService() {
        Domain domain = getDomain();
        if (domain != null && !TextUtils.isEmpty(domain.getPortal_url())) {
            NetworkManager.registerDomain("chat_domain", domain.getPortal_url());
        }
    }

    /**
     * Double-checked locking: the volatile field makes the fully constructed instance visible to
     * other threads. The inner check stops two threads from both constructing one.
     */
    public static ChatService getInstance() {
        if (instance == null) {
            synchronized (ChatService.class) {
                if (instance == null) {
                    instance = new ChatService();
                }
            }
        }
        return instance;
    }

    public Observable<ChatMsgResult> getSingleChatList(RequestBody param) {
        LogHelper.log("getSingleChatListFromRemote");
        return NetworkManager.createService(ChatApi.class).getSingleChatList(param);
    }

    public Observable<SendMsgResult> sendSingleChat(RequestBody params) {
        return NetworkManager.createService(ChatApi.class).sendSingleChat(params);
    }

    public Observable<UploadSignBean> uploadSign(Map<String, String> params) {
        return NetworkManager.createService(ChatApi.class).getSign(params);
    }

    /**
     * Same endpoint as uploadSign; only the params the caller passes tell the server which sign is
     * wanted.
     */
    public Observable<UploadSignBean> downloadSign(Map<String, String> params) {
        return NetworkManager.createService(ChatApi.class).getSign(params);
    }
}
