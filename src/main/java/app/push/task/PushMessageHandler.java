/*
 * Entry point for push payloads: handleCode routes the force-logout code to forceLogout, which
 * clears the login service and opens ForceExitActivity, and queues any other payload on
 * SerialExecutor, where MessageDispatcher handles messages one at a time.
 */
package app.push.task;

import android.content.Context;
import android.content.Intent;

import com.valrivel.app.ui.activity.ForceExitActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import app.push.model.PushCodes;
import app.view.UserView;

/**
 * 消息处理分发中心
 */
public class PushMessageHandler {

    public static final PushMessageHandler INSTANCE = new PushMessageHandler();

    public static PushMessageHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 处理消息，异步执行消息
     */
    public void dispatchMessage(final Context context, final String messageJson) {
        // execute returns once the task is queued; this catch sees only submit failures, since
        // dispatch errors are caught in MessageDispatcher.
        try {
            SerialExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    new MessageDispatcher(context, messageJson).dispatch();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 强制退出登录
     */
    public void forceLogout(Context context, String msg) {

        UserView userView = (UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation();
        // If navigation returns null, clearing is skipped but the exit screen still opens.
        if (userView != null) {
            userView.clear();
        }
        startForceExit(context, msg);

    }

    /**
     * 如果 code 为 19020702，强制用户退出登录，否则分发 msg 消息。
     */
    public void handleCode(Context context, int code, String msg) {

        if (PushCodes.CODE_FORCE_LOGOUT == code) {
            forceLogout(context, msg);
        } else {
            dispatchMessage(context, msg);
        }
    }

    /**
     * 跳转到 强制退出 界面
     */
    public void startForceExit(Context context, String msg) {
        Intent intent = new Intent(context, ForceExitActivity.class);
        // NEW_TASK is needed when context is not an Activity, such as an application or service
        // context; msg travels as the tip extra.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tip", msg);
        context.startActivity(intent);
    }
}
