/*
 * Manages the one-shot ReplyReceiver alarm, request code 1032, that sendHeartbeat arms before each
 * ping, along with a cancelled flag beside it. sendReplyBroadcast clears the flag and arms the
 * alarm; cancelReplyBroadcast sets the flag and removes the alarm. The flag therefore stays true
 * from a cancel until the next send.
 */
package push.user.impl;

import android.app.PendingIntent;
import android.content.Context;

import com.valrivel.lanvavan.receiver.ReplyReceiver;

import lanvavan.core.api.ReplyApi;
import app.push.model.TaskInfo;
import app.push.util.AlarmUtils;
import app.push.util.Logger2;

public class ReplyApiImpl implements ReplyApi {
    public static ReplyApiImpl instance;
    public boolean cancelled = false;

    public static ReplyApi getInstance() {
        if (instance == null) {
            instance = new ReplyApiImpl();
        }
        return instance;
    }

    @Override
    public void cancelReplyBroadcast(Context context) {
        cancelled = true;
        AlarmUtils.cancelAlarm(context, new TaskInfo.Builder()
                .setRequestCode(1032)
                .setTargetClass(ReplyReceiver.class)
                .setFlags(PendingIntent.FLAG_ONE_SHOT).build());
        Logger2.info("ReplyApi:cancelReplyBroadcast()");
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * 发送响应广播
     */
    @Override
    public void sendReplyBroadcast(Context context, long triggerTime) {
        cancelled = false;
        //重新开启回复广播
        AlarmUtils.startExactAlarm(context, triggerTime, new TaskInfo.Builder()
                .setRequestCode(1032)
                .setTargetClass(ReplyReceiver.class)
                .setFlags(PendingIntent.FLAG_ONE_SHOT)
                .build());
        Logger2.info("ReplyApi:sendReplyBroadcast()");
    }
}
