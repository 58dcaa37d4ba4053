package app.chat;

import android.text.TextUtils;

import com.solrino.chat.bean.ChatMsgResult;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.bus.event.ChatEvent;

import app.chat.service.ChatService;
import app.contact.dao.ChatSingleDao;
import app.contact.dao.ConversationDao;
import app.push.util.Logger2;
import app.storage.DatabaseHelper;
import app.storage.model.FeedItem;
import app.storage.model.MediaItem;
import app.util.UserInfoHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single-chat sync for a pushed chat message: fetches the messages sent to the user that it has
 * not fetched yet, stores each as an unread row of its conversation (the rows ChatActivity reads)
 * with the conversation's preview, then tells the chat screens (ChatEvent).
 */
public class ChatManager {
    private static final Map<String, Disposable> syncs = new HashMap<>();
    private static final Set<String> pending = new HashSet<>();

    public static synchronized void syncMessages(String userName) {
        Logger2.info("chat sync: " + userName);
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        if (syncs.containsKey(userName)) {
            pending.add(userName);
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("user_account", userName);
        } catch (JSONException e) {
            return;
        }
        Disposable sync = ChatService.getInstance()
                .getSingleChatList(RequestBody.create(MediaType.parse("application/json"), body.toString()))
                .subscribeOn(Schedulers.io())
                .map(result -> store(userName, result))
                .doFinally(() -> release(userName))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stored -> {
                    if (stored > 0) {
                        LiveBus.get(ChatEvent.class).post(new ChatEvent());
                    }
                }, e -> {
                    Logger2.warn("chat sync failed: " + e);
                });
        syncs.put(userName, sync);
    }

    /** Stops a sync still running for the user (it signed out), so nothing lands in the next user's data. */
    public static synchronized void releaseUser(String userName) {
        pending.remove(userName);
        Disposable sync = syncs.remove(userName);
        if (sync != null) {
            sync.dispose();
        }
    }

    private static synchronized void release(String userName) {
        syncs.remove(userName);
        if (pending.remove(userName)) {
            syncMessages(userName);
        }
    }

    private static int store(String userName, ChatMsgResult result) throws JSONException {
        if (result.getCode() != 200 || result.getData() == null) {
            Logger2.warn("chat sync: " + result.getMsg());
            return 0;
        }
        ChatSingleDao chatDao = DatabaseHelper.getDatabase().getChatSingleDao();
        ConversationDao conversationDao = DatabaseHelper.getDatabase().getConversationDao();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int stored = 0;
        for (ChatMsgResult.Message message : result.getData()) {
            if (!chatDao.findByMsgId(message.getMessage_id()).isEmpty()) {
                continue;
            }
            JSONObject content = new JSONObject(message.getText());
            String sender = message.getSender_account();
            String conversationId = userName + sender;
            MediaItem item = new MediaItem();
            item.setKey(message.getMessage_id());
            item.setDuration(message.getCreated());
            item.setThumbnail(sdf.format(message.getCreated()));
            item.setTitle(sender);
            item.setArtist(content.optString("sender_realName"));
            item.setAlbum(userName);
            item.setGenre(UserInfoHelper.getRealName());
            item.setFormat(conversationId);
            item.setUrl(message.getText());
            item.setVersion(1);
            item.setRating(0);
            chatDao.insert(item);

            FeedItem conversation = new FeedItem();
            conversation.setKey(conversationId);
            conversation.setTitle(sender);
            conversation.setLink(content.optString("sender_realName"));
            conversation.setAuthor(content.optString("phone"));
            conversation.setViews(1);
            conversation.setPublishedAt(message.getCreated());
            int type = content.optInt("type");
            conversation.setBody(type == 2 ? "[图片]" : type == 3 ? "[语音]" : content.optString("content"));
            if (conversationDao.findByConversationId(conversationId).isEmpty()) {
                conversationDao.insert(conversation);
            } else {
                conversationDao.update(conversation);
            }
            stored++;
        }
        return stored;
    }
}
