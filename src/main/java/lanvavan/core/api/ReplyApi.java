package lanvavan.core.api;

import android.content.Context;

/**
 * Websocket内容响应api
 */
public interface ReplyApi {

    /**
     * 取消心跳回复广播
     *
     * @param context 上下文
     */
    void cancelReplyBroadcast(Context context);

    /**
     * 设置是否取消
     *
     * @param cancelled 是否取消回复广播
     */
    void setCancelled(boolean cancelled);

    /**
     * 是否取消回复广播
     *
     * @return boolean
     */
    boolean isCancelled();

    /**
     * 发送延时广播用于心跳返回客户端
     *
     * @param context      上下文
     * @param triggerTime 触发时间
     */
    void sendReplyBroadcast(Context context, long triggerTime);
}
