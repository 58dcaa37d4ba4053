/*
 * Backs a one-to-one chat screen: it keeps the shown messages in LiveData, loads stored history
 * from the local database, and sends messages through ChatService. After each send it stores the
 * message row, updates the conversation row and records the frequent contact, each on its own
 * background thread. An image or voice message is uploaded first: uploadSign signs a generated
 * rcode, the file is posted with that signature, and the returned rcode replaces the local path
 * before sending. The receiver fields must be set before loading or sending, because the
 * conversation key is the current user name followed by the receiver account. fetchAudioUrl turns
 * a voice rcode into a playable address.
 */
package com.solrino.chat.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.brabedor.player.bean.UbiApiResult;
import com.solrino.chat.bean.AttachmentBean;
import com.solrino.chat.bean.ChatMsgItem;
import com.solrino.chat.bean.SendMsgResult;
import com.solrino.chat.bean.UploadResult;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bean.SelectResult;
import com.valrivel.lib_base.bean.UploadSignBean;
import com.valrivel.lib_base.constant.ImageUrlProvideConstant;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

import app.storage.DatabaseHelper;
import app.view.AreaView;
import app.util.UserInfoHelper;
import app.contact.dao.ChatSingleDao;
import app.contact.dao.ConversationDao;
import app.contact.dao.OftenContacterDao;
import app.storage.model.FeedItem;
import app.storage.model.LogEntry;
import app.storage.model.MediaItem;
import app.util2.LogHelper;
import app.push.util.Logger2;
import d.g0.b.a.util.RxTransformers;
import d.g0.b.a.upload.ProgressObserver;
import d.g0.b.a.upload.UploadClient;
import app.util3.PrefsUtils;
import app.util3.ToastUtils;
import app.chat.service.ChatService;
import d.player.report.ReportApi;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state of one chat with one receiver; background threads started here read the receiver
 * fields when they run, so those fields should be set before any load or send.
 */
public class ChatActivityViewModel extends BaseViewModel {
    /**
     * Within this class its value is only ever the messageItems instance, so calling setValue
     * after an in-place change is what notifies observers.
     */
    public MutableLiveData<List<ChatMsgItem>> messages;
    /**
     * Playable address for a voice message, published by fetchAudioUrl; it starts as an empty
     * string so observers never see null from this class.
     */
    public MutableLiveData<String> audioUrl;
    public List<ChatMsgItem> messageItems;
    /**
     * Also the conversation key suffix: user u1 chatting with receiver u2 gives the key "u1u2" in
     * both storage tables.
     */
    public String receiverAccount;
    public String receiverPhone;
    public String receiverName;
    /**
     * Item the screen picked for forwarding; sendCurrentItem sends it to another contact.
     */
    public ChatMsgItem currentItem;

    public ChatActivityViewModel(Application application) {
        super(application);
        // The fields have no initializers, so both checks pass in the constructor and fresh
        // LiveData objects are always created.
        if (messages == null)
            messages = new MutableLiveData<>();
        if (audioUrl == null) {
            audioUrl = new MutableLiveData<>();
            audioUrl.setValue("");
        }
        messageItems = new ArrayList<>();
        // Seeds the LiveData with the same list instance that the later load, send and remove
        // calls change in place.
        messages.setValue(messageItems);
    }

    public MutableLiveData<List<ChatMsgItem>> getMessages() {
        return messages;
    }

    /**
     * Reads this conversation's stored rows on an io thread, turns each into a ChatMsgItem and
     * appends the batch to the shown list on the main thread. With isUnread set, only the rows
     * from findUnread are read. Each row that parses is written back with rating 1, the value that
     * insertChatSingle gives to new rows.
     */
    @SuppressLint("CheckResult")
    public void loadChatHistory(boolean isUnread, Context context) {
        Observable.create((ObservableOnSubscribe<List<ChatMsgItem>>) emitter -> {
            String chatSingleId = UserInfoHelper.getUserName() + receiverAccount;
            List<MediaItem> chatSingleList;
            ChatSingleDao dao = DatabaseHelper.getDatabase().getChatSingleDao();
            if (!isUnread) {
                chatSingleList = dao.findByConversationId(chatSingleId);
            } else {
                chatSingleList = dao.findUnread(chatSingleId);
            }
            LogHelper.log("chat::chatSingleList size::" + chatSingleList.size());

            String myAccount = UserInfoHelper.getUserName();
            List<ChatMsgItem> list = new ArrayList<>();
            for (int i = 0; i < chatSingleList.size(); i++) {
                MediaItem item = chatSingleList.get(i);
                ChatMsgItem chatMsgItem = new ChatMsgItem();
                // Column mapping: key is the message id, duration is the creation time in ms,
                // title is the sender account, artist is the sender's real name, and version is
                // the send state (insertChatSingle writes 1 for sent and -1 for failed).
                chatMsgItem.setMsgId(item.getKey());
                chatMsgItem.setCreateTime(item.getDuration());
                chatMsgItem.setSender_id(item.getTitle());
                chatMsgItem.setSender_realName(item.getArtist());
                chatMsgItem.setSendState(item.getVersion());

                // Compares the stored sender with the current account; the result picks the units
                // digit of the type code.
                boolean isMe = myAccount.equals(item.getTitle());
                try {
                    // The url column holds the content JSON built in sendSingleChat. Its type
                    // field is 1 for text, 2 for image, and any other value is treated as voice.
                    JSONObject object = new JSONObject(item.getUrl());
                    int msgType = object.getInt("type");
                    if (msgType == 1) {
                        chatMsgItem.setMsgType(isMe ? 11 : 10);
                        chatMsgItem.setText(object.getString("content"));
                    } else if (msgType == 2) {
                        chatMsgItem.setMsgType(isMe ? 21 : 20);
                        chatMsgItem.setPicPath(object.getString("imageUrl"));
                        // Sets the same flag that uploadAttachment sets after it replaces a local
                        // path with the upload's rcode.
                        chatMsgItem.setPicPathType(1);
                    } else {
                        chatMsgItem.setMsgType(isMe ? 31 : 30);
                        chatMsgItem.setAudioPath(object.getString("voiceUrl"));
                        // sendSingleChat stores duration as a string, so it has to be parsed back
                        // to a long here.
                        chatMsgItem.setAudioDuration(Long.parseLong(object.getString("duration")));
                    }
                    // Only rows whose JSON parses are shown and marked; a row with malformed
                    // content is skipped and keeps its stored rating.
                    list.add(chatMsgItem);
                    item.setRating(1);
                    dao.update(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Emits one batch and never signals onComplete.
            emitter.onNext(list);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ChatMsgItem>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ChatMsgItem> list) {
                // Appends to what is already shown; this method never clears the list.
                messageItems.addAll(list);
                messages.setValue(messageItems);
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.log("chat::onError::error:" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Saves today's count as the JSON {lastTime, sendNum} under sp_today_chat_num, then reports a
     * usage event through ReportApi and only logs the response.
     */
    private void recordSendNum(int num) {
        try {
            JSONObject object = new JSONObject();
            object.put("lastTime", System.currentTimeMillis());
            object.put("sendNum", num);
            PrefsUtils.getInstance().putString("sp_today_chat_num", object.toString());

            CacheUserInfo userInfo = UserInfoHelper.getCacheUserInfo();
            ReportApi.reportUbiData(
                    userInfo.getBizUserName(),
                    userInfo.getBizUsertype(),
                    getAreaDomain().getAreaId(), "u_signin", null,  -1,"单聊得优币")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(@NotNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NotNull Object o) {
                            Logger2.info("putSendNum:onNext");
                            UbiApiResult ubiApiResult = (UbiApiResult) o;
                            Logger2.info("putSendNum:onNext:" + ubiApiResult.getAd() + ',' + ubiApiResult.getResult() + ',' +
                                    ubiApiResult.getCount() + ',' + ubiApiResult.getInfo());
                            ubiApiResult.getResult().equals("1");
                        }

                        @Override
                        public void onError(@NotNull Throwable e) {
                            Logger2.info("putSendNum:onError");
                        }

                        @Override
                        public void onComplete() {
                            Logger2.info("putSendNum:onComplete");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the first item equal to the argument from the shown list only; stored rows are not
     * touched here.
     */
    public void removeMessage(ChatMsgItem chatMsgItem) {
        messageItems.remove(chatMsgItem);
        messages.setValue(messageItems);
    }

    /**
     * The item is shown at once with the state it already carries; its id, state and time are
     * filled in when the send result arrives. Codes 21 and 31 take the upload path first, and
     * every other code is sent directly.
     */
    public void sendMessage(ChatMsgItem chatMsgItem) {
        messageItems.add(chatMsgItem);
        messages.setValue(messageItems);

        if (chatMsgItem.getMsgType() == 21) {
            //图片消息，需要上传图片,再根据上传成功后返回的rcode，生成mediaItem
            //1.上传图片
            LogHelper.log("chat::上传图片:" + chatMsgItem.getPicPath());
            uploadAttachment(chatMsgItem);
        } else if (chatMsgItem.getMsgType() == 31) {
            //语音消息
            uploadAttachment(chatMsgItem);
            LogHelper.log("chat::上传语音：" + chatMsgItem.getAudioPath());
        } else {
            sendSingleChat(chatMsgItem, null);
        }
    }

    /**
     * Gives the shown item a time-based local id and state -1, so it can still be stored and told
     * apart. The list instance stays the same, so setValue only notifies observers again.
     */
    private void markSendFailed(ChatMsgItem chatMsgItem) {
        ToastUtils.showToast("发送消息失败！");
        chatMsgItem.setMsgId(String.valueOf(System.currentTimeMillis()));
        chatMsgItem.setSendState(-1);
        chatMsgItem.setCreateTime(System.currentTimeMillis());
        messages.setValue(messageItems);
    }

    /**
     * Builds the send_single_chat request: the outer JSON names the receiver, and the message
     * itself goes in text as a JSON string. All content fields are written for every type, and
     * loadChatHistory later reads only the field that matches type. When selectResult is given,
     * the message goes to that contact instead of receiverAccount, and the shown item is left
     * unchanged.
     */
    private void sendSingleChat(ChatMsgItem chatMsgItem, SelectResult selectResult) {
        JSONObject sendJson = new JSONObject();
        try {
            String userName = selectResult == null ? receiverAccount : selectResult.getUsername();
            sendJson.put("user_account", UserInfoHelper.getUserName());
            sendJson.put("action", "send_single_chat");
            sendJson.put("receiver_account", userName);
            sendJson.put("receiver_type", "1");
            sendJson.put("message_type", "9");
            JSONObject content = new JSONObject();
            content.put("content", chatMsgItem.getText());
            content.put("imageUrl", chatMsgItem.getPicPath());
            content.put("duration", String.valueOf(chatMsgItem.getAudioDuration()));
            content.put("voiceUrl", chatMsgItem.getAudioPath());
            content.put("sender_realName", UserInfoHelper.getRealName());
            content.put("sender_account", UserInfoHelper.getUserName());
            // Wire type 1, 2 or 3 from resolveMessageType; loadChatHistory and refreshConversation
            // switch on this field.
            content.put("type", resolveMessageType(chatMsgItem));
            content.put("phone", UserInfoHelper.getPhone());
            sendJson.put("text", content.toString());

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), sendJson.toString());
            ChatService.getInstance().sendSingleChat(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SendMsgResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(SendMsgResult result) {
                            // A reply counts as sent only when its code is 200; any other code
                            // goes to a failure branch.
                            if (result.getCode() == 200) {
                                LogHelper.log("chat::sendSingleChat success");

                                String msgId = result.getData().getMessage_id();
                                // A forward (selectResult set) sends the shown item again: it keeps its own id, state and time.
                                if (selectResult == null) chatMsgItem.setMsgId(msgId);
                                if (selectResult == null) chatMsgItem.setSendState(1);

                                // The stored time is the local clock when the reply arrives. For a
                                // normal send the same value goes to the item and to the stored
                                // row.
                                long createTime = System.currentTimeMillis();
                                if (selectResult == null) chatMsgItem.setCreateTime(createTime);
                                messages.setValue(messageItems);

                                // The row is keyed by the server's message id, so deleteChatSingle
                                // can later find it by that id.
                                insertChatSingle(msgId, content, resolveMessageType(chatMsgItem), chatMsgItem.getText(), selectResult, createTime, 1);

                                updateConversation(selectResult);

                            } else if (selectResult == null) {
                                // A non-200 reply only marks the shown item; unlike onError, it
                                // stores no row.
                                markSendFailed(chatMsgItem);
                            } else {
                                ToastUtils.showToast("发送消息失败！");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogHelper.log("chat::sendSingleChat::error:" + e.toString());
                            // A failed forward is still stored in the target contact's
                            // conversation, with state -1 and a fresh id taken from the time,
                            // while the shown item stays as it was.
                            if (selectResult != null) {
                                ToastUtils.showToast("发送消息失败！");
                                long failTime = System.currentTimeMillis();
                                insertChatSingle(String.valueOf(failTime), content, resolveMessageType(chatMsgItem), chatMsgItem.getText(), selectResult, failTime, -1);
                                return;
                            }
                            markSendFailed(chatMsgItem);
                            // markSendFailed has just set the item's id and time, and those same
                            // values key the stored row, so the screen and storage match.
                            insertChatSingle(chatMsgItem.getMsgId(), content, resolveMessageType(chatMsgItem), chatMsgItem.getText(), selectResult, chatMsgItem.getCreateTime(), -1);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts sends per calendar day. A missing record, or one from an earlier day, restarts the
     * count at 1. On the same day the count goes up by one only while the stored value is at most
     * 9, so a stored 9 becomes 10, and a stored 10 writes and reports nothing.
     */
    private void checkDailySendLimit() {
        JSONObject sendObj;
        try {
            String sendNumJson = PrefsUtils.getInstance().getString("sp_today_chat_num");
            if (sendNumJson == null) {
                recordSendNum(1);
            } else {
                sendObj = new JSONObject(sendNumJson);
                long lastTime = sendObj.optLong("lastTime");
                boolean sameDay = isSameDay(System.currentTimeMillis(), lastTime);
                if (sameDay) {
                    int num = sendObj.optInt("sendNum");
                    if (num <= 9) {
                        recordSendNum(num + 1);
                    }
                } else {
                    recordSendNum(1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 1: text, 2: image, 3: voice
    private int resolveMessageType(ChatMsgItem chatMsgItem) {
        // Maps display codes to wire types: 10 or 11 gives 1, 20 or 21 gives 2, and every other
        // code, including unknown ones, gives 3.
        int msgType = 3;
        if (chatMsgItem.getMsgType() == 10 || chatMsgItem.getMsgType() == 11) {
            msgType = 1;
        } else if (chatMsgItem.getMsgType() == 20 || chatMsgItem.getMsgType() == 21) {
            msgType = 2;
        }
        return msgType;
    }

    /**
     * Writes one message row and inserts or updates the conversation row on a new thread, so the
     * method returns before either write finishes. The receiver comes from selectResult for a
     * forward and from the receiver fields otherwise.
     */
    private void insertChatSingle(String msgId, JSONObject content, int msgType, String text, SelectResult selectResult, long createTime, int sendState) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                String receiverName = selectResult == null ? ChatActivityViewModel.this.receiverAccount : selectResult.getUsername();
                String receiverRealName = selectResult == null ? ChatActivityViewModel.this.receiverName : selectResult.getRealname();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String chatSingleId = UserInfoHelper.getUserName() + receiverName;
                MediaItem mediaItem = new MediaItem();
                // Mirrors the mapping that loadChatHistory reads: version is the state, format is
                // the conversation key, key is the id, url is the content JSON and duration is the
                // time in ms. Title and artist are the current user; album and genre are the
                // receiver's account and real name.
                mediaItem.setVersion(sendState);
                mediaItem.setFormat(chatSingleId);
                mediaItem.setKey(msgId);
                mediaItem.setUrl(content.toString());
                mediaItem.setDuration(createTime);
                // The same time as yyyy-MM-dd HH:mm:ss text, formatted in the device's default
                // time zone.
                mediaItem.setThumbnail(sdf.format(createTime));
                mediaItem.setRating(1);
                mediaItem.setAlbum(receiverName);
                mediaItem.setGenre(receiverRealName);
                mediaItem.setTitle(UserInfoHelper.getUserName());
                mediaItem.setArtist(UserInfoHelper.getRealName());
                DatabaseHelper.getDatabase().getChatSingleDao().insert(mediaItem);
                LogHelper.log("chat::insertChatSingle success");

                ConversationDao dao = DatabaseHelper.getDatabase().getConversationDao();
                FeedItem item = new FeedItem();
                // The conversation row uses the same key as the message rows. Views holds the last
                // send state and publishedAt holds the last message time.
                item.setKey(chatSingleId);
                item.setTitle(receiverName);//接收者账号
                item.setLink(receiverRealName);//接收者真实姓名
                item.setAuthor(selectResult == null ? ChatActivityViewModel.this.receiverPhone : selectResult.getPhone());
                item.setViews(sendState);
                item.setPublishedAt(createTime);
                // Image and voice messages get a fixed placeholder preview; text messages show
                // their own text.
                if (msgType == 2) {
                    item.setBody("[图片]");
                } else if (msgType == 3) {
                    item.setBody("[语音]");
                } else {
                    item.setBody(text);
                }
                // If a row with this key already exists it is updated with this new object;
                // otherwise the object is inserted.
                List<FeedItem> list = dao.findByConversationId(chatSingleId);
                if (list.size() > 0) {
                    dao.update(item);
                } else {
                    dao.insert(item);
                }
                LogHelper.log("chat::insertConversation success");
            }
        }.start();
    }

    /**
     * Records the receiver in the frequent-contact table on a new thread, using the current time,
     * with message as the account, tag as the real name and stack as the phone. The row is updated
     * if findByAccount returns any row for that account, and inserted otherwise.
     */
    private void updateConversation(SelectResult selectResult) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                String receiverName = selectResult == null ? ChatActivityViewModel.this.receiverAccount : selectResult.getUsername();
                String receiverRealName = selectResult == null ? ChatActivityViewModel.this.receiverName : selectResult.getRealname();
                String receiverPhone = selectResult == null ? ChatActivityViewModel.this.receiverPhone : selectResult.getPhone();
                OftenContacterDao dao = DatabaseHelper.getDatabase().getOftenContacterDao();
                LogEntry entry = new LogEntry();
                entry.setTimestamp(System.currentTimeMillis());
                entry.setMessage(receiverName);
                entry.setTag(receiverRealName);
                entry.setStack(receiverPhone);

                List<LogEntry> list = dao.findByAccount(receiverName);
                if (list.size() > 0) {
                    dao.update(entry);
                } else {
                    dao.insert(entry);
                }
            }
        }.start();
    }

    /**
     * loadChatHistory, refreshConversation and every send build the conversation key from this
     * value when they run.
     */
    public void setReceiverAccount(String receiverAccount) {
        this.receiverAccount = receiverAccount;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setCurrentItem(ChatMsgItem chatMsgItem) {
        this.currentItem = chatMsgItem;
    }

    /**
     * Compares year, month and day in the default time zone, so two instants one minute apart on
     * either side of local midnight count as different days.
     */
    public static boolean isSameDay(long timeMillis1, long timeMillis2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(timeMillis1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(timeMillis2);

        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Recomputes this conversation's preview from its stored messages on a new thread, using the
     * last returned row's time, state and type. If no messages remain, the body is emptied and the
     * time is reset to 0.
     */
    public void refreshConversation() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                ChatSingleDao chatSingleDao = DatabaseHelper.getDatabase().getChatSingleDao();
                String chatSingleId = UserInfoHelper.getUserName() + receiverAccount;
                List<MediaItem> chatSingleList = chatSingleDao.findByConversationId(chatSingleId);
                ConversationDao conversationDao = DatabaseHelper.getDatabase().getConversationDao();
                // Expects a conversation row for this key to exist already. If none exists,
                // nothing is updated.
                List<FeedItem> conversationList = conversationDao.findByConversationId(chatSingleId);
                // Only an existing conversation row is refreshed; if the key has no row, this
                // returns without writing.
                if (conversationList.isEmpty()) return;
                FeedItem conversationItem = conversationList.get(0);
                if (chatSingleList.size() > 0) {
                    // Uses the last row that findByConversationId returns.
                    MediaItem mediaItem = chatSingleList.get(chatSingleList.size() - 1);
                    if (mediaItem != null) {
                        conversationItem.setPublishedAt(mediaItem.getDuration());
                        conversationItem.setViews(mediaItem.getVersion());
                        String chatSingleUrl = mediaItem.getUrl();
                        try {
                            JSONObject jsonObject = new JSONObject(chatSingleUrl);
                            int msgType = jsonObject.getInt("type");
                            if (msgType == 2) {
                                conversationItem.setBody("[图片]");
                            } else if (msgType == 3) {
                                conversationItem.setBody("[语音]");
                            } else {
                                conversationItem.setBody(jsonObject.getString("content"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    conversationItem.setBody("");
                    conversationItem.setPublishedAt(0L);
                }
                conversationDao.update(conversationItem);
            }
        }.start();
    }

    /**
     * Uploads the item's local image or voice file in two requests: uploadSign signs a generated
     * rcode, then the file is posted to the upload URL with that signature. On success the
     * server's rcode replaces the local path and sendSingleChat sends the item.
     */
    @SuppressLint("CheckResult")
    public void uploadAttachment(ChatMsgItem chatMsgItem) {
        int msgType = chatMsgItem.getMsgType();
        // Wraps the item in a one-element list, so the loop and merge treat it as a batch; onDone
        // compares the two counts to log when every upload has succeeded.
        List<ChatMsgItem> chatMsgItemList = new ArrayList<>();
        chatMsgItemList.add(chatMsgItem);

        List obList = new ArrayList<>();
        List<AttachmentBean> attachmentBeanList = new ArrayList<>();

        // This same observer is passed to uploadFileObservable for progress and is subscribed to
        // the merged results below.
        ProgressObserver<ResponseBody> observer = new ProgressObserver<ResponseBody>() {

            @Override
            public void onSuccess(ResponseBody responseBody) {
                try {
                    UploadResult uploadResult = new Gson().fromJson(responseBody.string(), UploadResult.class);
                    LogHelper.log("chat::upload result::" + uploadResult.getMsg());
                    AttachmentBean bean = new AttachmentBean();
                    bean.setName(uploadResult.getData().getFileName());
                    bean.setFileType(uploadResult.getData().getFileType());
                    bean.setRcode(uploadResult.getData().getRcode());
                    attachmentBeanList.add(bean);
                    if (msgType == 21) {
                        chatMsgItem.setPicPathType(1);
                        chatMsgItem.setPicPath(uploadResult.getData().getRcode());
                        LogHelper.log("chat::picPath:" + uploadResult.getData().getRcode());
                    } else if (msgType == 31) {
                        chatMsgItem.setAudioPath(uploadResult.getData().getRcode());
                        LogHelper.log("chat::audioPath:" + uploadResult.getData().getRcode());
                    }
                    // Runs only after the path holds the rcode, so the stored content carries the
                    // remote reference instead of the local file path.
                    sendSingleChat(chatMsgItem, null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A failed upload leaves the item on screen with its current state, and no row is
                // stored.
                ToastUtils.showToast("发送失败");
            }

            @Override
            public void onProgress(int progress) {
                //进度改变时，可以在此更新UI
            }

            @Override
            public void onDone() {
                super.onDone();
                if (attachmentBeanList.size() == chatMsgItemList.size()) {
                    LogHelper.log("chat::upload success all");
                }
            }
        };


        String userName = UserInfoHelper.getUserName();
        String areaCode = UserInfoHelper.getAreaId2();
        for (int i = 0; i < chatMsgItemList.size(); i++) {
            String type = "";
            String imageOrAudioPath = null;
            // Only codes 21 and 31 set a path; for any other code it stays null and the check
            // below returns.
            if (msgType == 21) {
                imageOrAudioPath = chatMsgItemList.get(i).getPicPath();
                type = "P";
            } else if (msgType == 31) {
                imageOrAudioPath = chatMsgItemList.get(i).getAudioPath();
                type = "A";
            }
            // An empty path returns before any request is made, so the item stays shown and
            // nothing is sent.
            if (TextUtils.isEmpty(imageOrAudioPath)) {
                return;
            }
            // Seconds since the epoch, as text. The rcode joins the user name, the seconds and the
            // index: user u1 at second 1000 with index 0 gives "u110000".
            String timestamp = "" + (int) (System.currentTimeMillis() / 1000);
            String rcode = userName + timestamp + i;

            // dataMap is what uploadSign signs; dataMap2 travels with the file, repeats the same
            // rcode and timestamp, and gets the signature added later.
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("timestamp", timestamp);
            dataMap.put("rcode", rcode);
            dataMap.put("appId", "APP_ID_PLACEHOLDER");
            dataMap.put("app", "APP_NAME_PLACEHOLDER");

            Map<String, String> dataMap2 = new HashMap<>();
            // An empty area id falls back to the literal "android".
            dataMap2.put("areacode", TextUtils.isEmpty(areaCode) ? "android" : areaCode);
            dataMap2.put("expire", "30");
            dataMap2.put("isbackup", "0");
            dataMap2.put("filetype", type);
            dataMap2.put("app", "APP_NAME_PLACEHOLDER");
            dataMap2.put("rcode", rcode);
            dataMap2.put("timestamp", timestamp);
            dataMap2.put("appid", "APP_ID_PLACEHOLDER");


            // Copied into an effectively final local so the anonymous Function can capture it.
            String finalImageOrAudioPath = imageOrAudioPath;

            Observable<?> observable = ChatService.getInstance()
                    .uploadSign(dataMap)
                    .flatMap(new Function<UploadSignBean, ObservableSource<?>>() {
                        @Override
                        public ObservableSource<?> apply(UploadSignBean uploadSignBean) throws Exception {
                            // The signature arrives in the sign response's data field and is added
                            // to the upload fields just before the file request is built.
                            dataMap2.put("sign", uploadSignBean.getData());
                            return UploadClient.getInstance()
                                    .uploadFileObservable(ImageUrlProvideConstant.getBaseUploadFileUrl(), new File(finalImageOrAudioPath), dataMap2, observer);
                        }
                    });
            obList.add(observable);
        }

        // Merges the upload streams so they run under the io-to-main transformer, with errorResume
        // applied after it.
        Observable.merge(obList)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.errorResume())
                .subscribe(observer);
    }

    /**
     * Forwards the item set by setCurrentItem to selectResult's contact, so currentItem must be
     * set first.
     */
    public void sendCurrentItem(SelectResult selectResult) {
        sendSingleChat(currentItem, selectResult);
    }

    /**
     * Deletes the stored rows with this message id on a new thread; the queries before the delete
     * only feed the logs. The conversation preview is left unchanged; refreshConversation
     * recomputes it.
     */
    public void deleteChatSingle(String msgId) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                LogHelper.log("delete chatSingle:::msgId::" + msgId);
                ChatSingleDao dao = DatabaseHelper.getDatabase().getChatSingleDao();
                List<MediaItem> list1 = dao.findAll();
                for (int i = 0; i < list1.size(); i++) {
                    LogHelper.log("delete chatSingle:::list msgId::" + list1.get(i).getKey());
                }

                List<MediaItem> list = dao.findByMsgId(msgId);
                if (list.size() > 0) {
                    LogHelper.log("delete chatSingle:::" + list.size());
                } else {
                    LogHelper.log("delete chatSingle:::size::0");
                }
                dao.deleteByMsgId(msgId);
            }
        }.start();
    }

    public MutableLiveData<String> getAudioUrl() {
        return audioUrl;
    }

    /**
     * Requests a download signature for rcode, then builds a playable URL by filling the base
     * download format with app id, app name, the same seconds timestamp, rcode and the signature,
     * in that order.
     */
    @SuppressLint("CheckResult")
    public void fetchAudioUrl(String rcode) {
        Map<String, String> dataMap = new ArrayMap<>();
        String timestamp = "" + (int) (System.currentTimeMillis() / 1000);
        dataMap.put("timestamp", timestamp);
        dataMap.put("rcode", rcode);
        dataMap.put("appId", "APP_ID_PLACEHOLDER");
        dataMap.put("app", "APP_NAME_PLACEHOLDER");

        ChatService.getInstance()
                .downloadSign(dataMap)
                .compose(RxTransformers.ioToMain())
                .compose(RxTransformers.errorResume())
                .subscribe(new Observer<UploadSignBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UploadSignBean uploadSignBean) {
                        // On a missing or failed response the raw rcode is published instead, so
                        // this path and onError both still give observers a value.
                        if (uploadSignBean == null || !uploadSignBean.isSuccess()) {
                            Logger2.warn("getAudioUrl: " + (uploadSignBean != null ? uploadSignBean.getMessage() : "data is null."));
                            audioUrl.setValue(rcode);
                            return;
                        }

                        String url = String.format(
                                        ImageUrlProvideConstant.getBaseDownUrl(),
                                        "APP_ID_PLACEHOLDER",
                                        "APP_NAME_PLACEHOLDER",
                                        timestamp,
                                        rcode,
                                        uploadSignBean.getData());
                        LogHelper.log("chat::playAudioUrl:" + url);
                        audioUrl.setValue(url);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.warn("getAudioUrl: " + e.getMessage());
                        audioUrl.setValue(rcode);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Looks up the area service through ARouter by its route path and returns its domain, or null
     * when navigation finds no service.
     */
    public Domain getAreaDomain() {
        AreaView areaView = (AreaView) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/router_module_area/service_area").navigation();
        if (areaView != null) {
            return areaView.getDomain();
        }
        return null;
    }
}
