/*
 * Handles a user-info-change push: route fetches messages for the push's msg_type, parses a time
 * from the first entry's content, and posts a MessageEvent only when that time is later than the
 * cached login time. The fetch runs on io threads, so route returns true before the check happens.
 */
package app.push.task;

import android.content.Context;
import android.text.TextUtils;

import com.valrivel.app.push.bean.MessageBean;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bean.BaseRequestBean;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.bus.event.MessageEvent;
import com.valrivel.lib_db.entity.MessageEntity;

import app.push.util.Logger2;
import app.message.data.MessageRepository;
import d.g0.b.a.error.ResponseObserver;
import io.reactivex.schedulers.Schedulers;
import app.push.command.ValueCommand;
import app.util.UserInfoHelper;
import app.util3.JsonUtils;
import app.util3.TimeUtils;

import java.util.List;

/**
 * 用户信息变更消息
 */
public class UserInfoChangedTask extends ValueCommand {

    public UserInfoChangedTask(Context context, String messageJson) {
        super(context, messageJson);
    }

    // 消息内容中 ":" 之后为 yyyyMMddHHmmss 格式的时间
    private long parseTimestamp(MessageEntity entity) {
        // Returns 0 when the entry is null, its content is empty or has no colon, the text after
        // the colon is empty, or parseMillis throws; content abc: yields 0 because nothing follows
        // the colon.
        if (entity != null && !TextUtils.isEmpty(entity.getContent())
                && entity.getContent().contains(":")) {

            try {
                // indexOf finds the first colon, so for a:b:c the text passed to parseMillis is
                // b:c.
                int index = entity.getContent().indexOf(":");
                String timeStr = entity.getContent().substring(index + 1);

                try {
                    if (!TextUtils.isEmpty(timeStr)) {
                        return TimeUtils.parseMillis(timeStr, "yyyyMMddHHmmss");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public boolean route() {

        MessageBean bean = JsonUtils.fromJson(json, MessageBean.class);
        // A null parse result throws on getValue; MessageDispatcher.process catches it.
        final String msgType = bean.getValue().getMsg_type();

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

                            // Only the first entry is checked. An empty list is treated as an entry
                            // with no time.
                            List<MessageEntity> data = bean.getData();
                            long timestamp = parseTimestamp(data != null && !data.isEmpty() ? data.get(0) : null);

                            CacheUserInfo cacheUserInfo = UserInfoHelper.getCacheUserInfo();
                            // Starts true, so without a cached user or login time the event is
                            // always posted.
                            boolean validate = true;

                            if (cacheUserInfo != null && !TextUtils.isEmpty(cacheUserInfo.getClientLoginTime())) {
                                // Uses the one-argument parseMillis, not the yyyyMMddHHmmss form
                                // above; an exception here is not caught inside handleResult.
                                long clientTimestamp = TimeUtils.parseMillis(cacheUserInfo.getClientLoginTime());

                                // Strictly greater: a message time 1000 ms after login posts the
                                // event, the same millisecond does not, and a 0 from an unparsable
                                // entry is never later than a positive login time.
                                validate = timestamp > clientTimestamp;
                            }

                            if (validate) {
                                MessageEvent event = new MessageEvent();
                                // A non-numeric msgType throws here and the event is not posted.
                                event.setMessageType(Integer.valueOf(msgType));
                                LiveBus.get(MessageEvent.class).post(event);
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
