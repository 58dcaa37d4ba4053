/*
 * Handles a common notice push: route fetches the message list for the push's msg_type, stores it
 * in the local database, posts a MessageEvent and shows a notification built from the last entry
 * and the list size. The fetch is asynchronous, so route returns true before any of this happens.
 */
package app.push.task;

import android.content.Context;

import com.valrivel.app.R;
import com.valrivel.app.push.bean.MessageBean;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.bus.event.MessageEvent;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_db.entity.MessageEntity;

import app.push.util.Logger2;
import app.message.data.MessageRepository;
import d.g0.b.a.error.ResponseObserver;
import io.reactivex.schedulers.Schedulers;
import app.push.command.ValueCommand;
import app.storage.DatabaseHelper;
import app.util.NotificationHelper;
import app.util3.JsonUtils;

import java.util.List;

/**
 * 一般消息
 */
public class MessageNoticeTask extends ValueCommand {

    public MessageNoticeTask(Context context, String messageJson) {
        super(context, messageJson);
    }

    /**
     * 展示消息到通知栏
     */
    public static void notifyMessage(String content, int count, String msgTag) {
        // An app icon of 0 in the config falls back to the launcher mipmap.
        NotificationHelper.showNoticeNotification(content, count, AppConfig.getInstance().getConfig().getAppIcon() != 0 ? AppConfig.getInstance().getConfig().getAppIcon() : R.mipmap.ic_launcher, msgTag);
    }


    @Override
    public boolean route() {

        // If parsing yields null, bean.getValue throws; the exception reaches
        // MessageDispatcher.process, which catches it.
        MessageBean bean = JsonUtils.fromJson(json, MessageBean.class);
        final String msgType = bean.getValue().getMsg_type();

        // Both subscribeOn and observeOn use io, so handleResult runs off the main thread and can
        // write to the database directly.
        MessageRepository.getInstance().getMessageList(msgType, 1).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new ResponseObserver<BaseRequestBean<List<MessageEntity>>>() {

                    @Override
                    public void handleError(ResponseThrowable throwable) {
                        Logger2.w("getMessageList error: " + throwable.getMessage());
                    }

                    @Override
                    public void handleResult(BaseRequestBean<List<MessageEntity>> bean) {
                        if (bean != null && bean.isSuccess()) {
                            DatabaseHelper.getDatabase().messageDao().insertAll(bean.getData());

                            MessageEvent event = new MessageEvent();
                            // A non-numeric msgType throws here, before the event is posted and
                            // before the notification.
                            event.setMessageType(Integer.valueOf(msgType));
                            LiveBus.get(MessageEvent.class).post(event);

                            try {
                                // The last entry supplies the text and the size the count: with 3
                                // entries, index 2 is shown with count 3 and tag notify_ plus
                                // msgType. An empty list makes get(-1) throw, and the catch skips
                                // only the notification.
                                int total = bean.getData().size();
                                final MessageEntity entity = bean.getData().get(total - 1);
                                notifyMessage(entity.getContent(), total, "notify_" + msgType);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

        return true;

    }

    @Override
    public boolean isAsync() {
        return true;
    }
}
