/*
 * Collects the push protocol's names and codes: string message types read from the type field of
 * incoming JSON, integer work types passed to the background service, broadcast action names and
 * notification channel identifiers.
 */
package app.push.protocol;

public class PushConstants {

    // 是否启动debug调试，生成环境一定要禁止
    public static final boolean DEBUG = false;

    // ---------消息处理类型------------------------------------
    // 发起登录
    public static final int TYPE_LOGIN = 1030;
    // 登出
    public static final int TYPE_LOGOUT = 1031;
    // 设置别名
    public static final int TYPE_ALIAS = 1032;
    // 响应ping
    public static final int TYPE_PING_SHORT = 1033;
    // ack
    public static final int TYPE_ACK = 1034;

    // -------------消息类型--------------------------------------
    // 配置消息
    public static final String TYPE_CONFIG = "config";
    // ping消息
    public static final String TYPE_PING = "ping";
    // pong消息
    public static final String TYPE_PONG = "pong";
    @Deprecated
    public static final String TYPE_SERVER_PING = "server_ping";
    // 错误消息
    public static final String TYPE_ERROR = "error";
    // 通知
    public static final String TYPE_NOTIFY = "notify";
    // 上报消息
    public static final String TYPE_REPORT = "report";
    public static final String TYPE_PAT_NOTIFY = "pat_notify";
    // 通知
    public static final String TYPE_NOTIFY_MSG = "notify_msg";
    // LBS消息
    public static final String TYPE_LBS = "lbs";
    public static final String TYPE_UN = "un";
    // ucs消息
    public static final String TYPE_UCS = "ucs";

    // --------------------广播action--------------------------------
    // 消息接收
    public static final String ACTION_RECEIVE = "com.valrivel.sdk.android.push.RECEIVE";
    public static final String ACTION_REFRESH = "com.valrivel.sdk.android.push.REFRESH";
    public static final String ACTION_APP_STATUS = "com.valrivel.sdk.android.push.APPSTATUS";
    public static final String ACTION_SEND_EVENT = "com.valrivel.sdk.android.push.SENDEVENT";

    /*** Notification ***/
    public static final String CHANNEL_ID = "vcom_push_channel_id"; // 通知渠道编号
    public static final String CHANNEL_NAME = "vcom_channel_name"; // 通知渠道名称

}
