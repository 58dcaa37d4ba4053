package com.valrivel.lanvavan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.push.util.Logger2;

/**
 * Registered by PushService for screen on, screen off and unlock; it only logs them.
 */
public class ScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.info("ScreenReceiver: " + intent.getAction());
    }
}
