/*
 * Receives callbacks from the push SDK's base receiver: each custom message is logged and handed
 * with its status to the shared PushMessageHandler, and a client-ready callback restarts push
 * through PushManager.
 */
package com.valrivel.app.push.receiver;

import android.content.Context;

import com.valrivel.lanvavan.receiver.BaseMessageReceiver;

import app.push.manager.PushManager;
import app.push.task.PushMessageHandler;
import app.push.util.Logger2;

/**
 * 推送SDK消息接收器
 */
public class PushReceiver extends BaseMessageReceiver{

    @Override
    public void onCustomMessage(Context context, int status, String msg) {
        Logger2.info("app receiver: " + msg);
        PushMessageHandler.getInstance().handleCode(context, status, msg);
    }

    @Override
    public void onClientReady(Context context) {
        PushManager.getInstance().restartPush(context);
    }

}
