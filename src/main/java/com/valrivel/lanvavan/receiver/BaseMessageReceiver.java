package com.valrivel.lanvavan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.push.protocol.PushConstants;

/**
 * Base of the app's push receiver: a message the client broadcasts on ACTION_RECEIVE (extras
 * "type" and "data") goes to onCustomMessage, and the client's request on ACTION_REFRESH for the
 * user to be handed over again goes to onClientReady.
 */
public abstract class BaseMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PushConstants.ACTION_RECEIVE.equals(intent.getAction())) {
            onCustomMessage(context, intent.getIntExtra("type", 0), intent.getStringExtra("data"));
        } else if (PushConstants.ACTION_REFRESH.equals(intent.getAction())) {
            onClientReady(context);
        }
    }

    public abstract void onCustomMessage(Context context, int status, String msg);

    public abstract void onClientReady(Context context);
}
