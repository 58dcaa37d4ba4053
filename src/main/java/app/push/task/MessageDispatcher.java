/*
 * Parses a push JSON into a MessageBean, chooses a task by msg_type (single chat, user info change
 * or common notice) and runs it through process. Unmatched types are ignored and exceptions are
 * printed rather than thrown, so the serial executor thread keeps going.
 */
package app.push.task;

import android.content.Context;

import com.valrivel.app.push.bean.MessageBean;
import com.valrivel.lib_base.config.MessageType;

import app.push.util.Logger2;
import app.push.command.Command;
import app.push.command.ValueCommand;
import app.util3.JsonUtils;

/**
 * 消息转发到不同的处理 Task
 */
public class MessageDispatcher {

    public String messageJson;
    public Context context;


    public MessageDispatcher(Context context, String messageJson) {
        this.context = context;
        this.messageJson = messageJson;
    }

    private void executeTask(String messageJson) throws Exception {
        ValueCommand executor = new ValueCommand(context, messageJson);
        executor.execute();
    }

    public void dispatch() {

        try {

            //基础 message 格式
            MessageBean bean = JsonUtils.fromJson(messageJson, MessageBean.class);
            // A null bean dispatches nothing; a bean with a null value throws, and the catch below
            // prints it.
            if (bean != null) {

                // Checks run in this order and only the first match is used.
                if (MessageType.isSingleChat(bean.getValue().getMsg_type())) {

                    //单聊
                    process(new SingleChatTask(context, messageJson));

                } else if (MessageType.isUserInfoChanged(bean.getValue().getMsg_type())) {

                    //用户信息变更
                    process(new UserInfoChangedTask(context, messageJson));

                } else if (MessageType.isCommonMessage(bean.getValue().getMsg_type())) {

                    //一般消息通知
                    process(new MessageNoticeTask(context, messageJson));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void process(Command command) {

        try {
            // execute runs only when route and isAsync both return true, and release is called
            // before it; the three tasks here return true from both.
            if (command.route()) {
                if (command.isAsync()) {
                    //执行异步处理任务
                    command.release();
                    command.execute();
                }
            }
        } catch (Exception e) {

            // A failing message is printed and logged as a warning, so later messages still run.
            e.printStackTrace();

            Logger2.w("处理消息异常:" + e.getMessage());
        }
    }
}
