/*
 * Builds the message list on a background thread in two parts: entry items from cached UI config,
 * chosen by app and user type, then stored chat conversations with per-conversation unread counts.
 * The combined list is set on the main thread into the conversations LiveData that the fragment
 * observes. deleteConversation separately removes a conversation and its chat rows from the
 * database on its own thread, without touching the list state.
 */
package com.solrino.module_main.ui.message;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.solrino.module_main.bean.ConversationItem;
import com.valrivel.lib_base.bean.DynamicDataBean;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

import app.storage.DatabaseHelper;
import app.config.cache.AppConfigCache;
import app.util.UserInfoHelper;
import app.contact.dao.ChatSingleDao;
import app.storage.model.FeedItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MessageFragmentViewModel extends BaseViewModel {

    /**
     * Set by loadConversations' subscriber on the main thread; holds the latest full list, with
     * entries first and then chats.
     */
    public MutableLiveData<List<ConversationItem>> conversations;

    /**
     * Picks the cache key: the teacher app uses the teacher list, otherwise user type zero gets
     * the parent list and anyone else the student list. Any exception, such as a failed cast or a
     * database error, is printed and the items built so far are returned, so the result may be
     * partial or empty.
     */
    private List<ConversationItem> buildCachedItems() {
        List<ConversationItem> conversationItemList = new ArrayList<>();

        try {
            List<DynamicDataBean.Data> hdxxSectionList = null;
            if (AppConfig.getInstance().getConfig().isTeacherApp()) {

                hdxxSectionList = (List<DynamicDataBean.Data>) AppConfigCache.getInstance().getCachedData("sp_ui_cache_teacher_hdxx");

            } else {

                if (UserInfoHelper.isUserTypeZero()) {

                    hdxxSectionList = (List<DynamicDataBean.Data>) AppConfigCache.getInstance().getCachedData("sp_ui_cache_parent_hdxx");

                } else {

                    hdxxSectionList = (List<DynamicDataBean.Data>) AppConfigCache.getInstance().getCachedData("sp_ui_cache_student_hdxx");
                }
            }
            if (hdxxSectionList != null) {
                for (DynamicDataBean.Data hdxxSectionData : hdxxSectionList) {
                    ConversationItem commonEntryItem = new ConversationItem();
                    // Type 2 marks config entries, which the fragment routes to web pages.
                    commonEntryItem.setItemType(2);
                    // The hdxx_txl entry is skipped for user type four.
                    if ("hdxx_txl".equals(hdxxSectionData.getId())) {
                        if (UserInfoHelper.isUserTypeFour()) {
                            continue;
                        }
                    }
                    // hdxx_tzgg shows unread messages of type 1 and hdxx_xxtx shows all unread
                    // messages; other entries get no count set here.
                    if ("hdxx_tzgg".equals(hdxxSectionData.getId())) {
                        int count = DatabaseHelper.getDatabase().messageDao().countUnreadByType(1);
                        commonEntryItem.setUnReadCount(count);
                    }
                    if ("hdxx_xxtx".equals(hdxxSectionData.getId())) {
                        int count = DatabaseHelper.getDatabase().messageDao().countAllUnread();
                        commonEntryItem.setUnReadCount(count);
                    }

                    commonEntryItem.setCommonItemData(hdxxSectionData);
                    conversationItemList.add(commonEntryItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return conversationItemList;
    }

    public MessageFragmentViewModel(Application application) {
        super(application);
        if (conversations == null) {
            conversations = new MutableLiveData<>();
        }
    }

    /**
     * Keeps both database deletes off the caller's thread: first the conversation record, then its
     * chat rows by the conversation key. Nothing is reported back, so the fragment removes the row
     * itself.
     */
    public void deleteConversation(final ConversationItem conversation) {
        new Thread() {
            @Override
            public void run() {
                super.run();

                DatabaseHelper.getDatabase().getConversationDao().delete(conversation.getImConversation());
                DatabaseHelper.getDatabase().getChatSingleDao().deleteByConversationId(conversation.getImConversation().getKey());
            }
        }.start();
    }

    /**
     * Each call starts an independent load, and the returned subscription is not kept, which the
     * annotation acknowledges. Overlapping calls each set the LiveData when done, so the last one
     * to finish wins.
     */
    @SuppressLint("CheckResult")
    public void loadConversations() {

        // The reads in subscribe and map run on a new thread through subscribeOn; the result is
        // delivered on the main thread, where setValue is allowed.
        Observable.create(new ObservableOnSubscribe<List<FeedItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FeedItem>> emitter) throws Exception {
                List<FeedItem> conversationTempList = DatabaseHelper.getDatabase().getConversationDao().getAll();
                // Emits a single list of all stored conversations, which the map step turns into
                // rows.
                emitter.onNext(conversationTempList);
            }
        }).map(new Function<List<FeedItem>, List<ConversationItem>>() {
            @Override
            public List<ConversationItem> apply(List<FeedItem> conversationTempList) throws Exception {

                ChatSingleDao chatDao = DatabaseHelper.getDatabase().getChatSingleDao();

                List<ConversationItem> conversationItemList = new ArrayList<>();
                // Config entries come first, so they sit at the top: 3 entries and 2 conversations
                // give positions 0-2 as type 2 and 3-4 as type 1.
                conversationItemList.addAll(buildCachedItems());
                for (int i = 0; i < conversationTempList.size(); i++) {
                    ConversationItem conversationItem = new ConversationItem();
                    FeedItem feedItem = conversationTempList.get(i);
                    conversationItem.setImConversation(feedItem);
                    // The unread count is looked up per conversation by its key.
                    int count = chatDao.countUnreadByConversation(feedItem.getKey());
                    conversationItem.setUnReadCount(count);
                    conversationItem.setItemType(1);
                    conversationItemList.add(conversationItem);
                }

                return conversationItemList;
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ConversationItem>>() {
                    @Override
                    public void accept(List<ConversationItem> conversationItemList) throws Exception {
                        conversations.setValue(conversationItemList);
                    }
                });
    }

    public MutableLiveData<List<ConversationItem>> getConversations() {
        return conversations;
    }
}
