package app.web.video;

/**
 * @Name: EventHandler
 * @Description: 事件回调类
 */
public interface EventHandler {
    /**
     * 事件回调方法
     *
     * @return 回调结果
     */
    boolean event();
}
