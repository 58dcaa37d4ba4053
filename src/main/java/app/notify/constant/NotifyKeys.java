package app.notify.constant;

/**
 * description: 通知相关值
 */
public class NotifyKeys {
    /**
     * 刷新发布
     */
    public static final String REFRESH_UPDATE_ACTION = "publish_refresh_update";

    /**
     * 已接收用户类型
     */
    public static final String RECEIVER_TYPE_KEY = "publish_receiver_type";

    /**
     * 已接收通知消息id
     */
    public static final String RECEIVER_MSG_ID_KEY = "publish_receiver_msg_id";

    /**
     * 消息接收者数量
     */
    public static final String RECEIVER_NUM_KEY = "publish_receiver_num";
}
