/*
 * Handles event broadcasts according to their "event" extra. An empty or missing value is ignored;
 * "report" forwards the "isForeground" flag (false when absent) to PushStatusReporter; any other
 * value does nothing.
 */
package com.valrivel.lanvavan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import push.user.impl.PushStatusReporter;
import app.push.util.Logger2;

public class SendPushEventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra("event");
        if (TextUtils.isEmpty(event)) {
            return;
        }

        if ("report".equals(event)) {
            try {
                boolean status = intent.getBooleanExtra("isForeground", false);
                // Unlike AppStatusReceiver, this only reports the flag and leaves PushSwitch
                // unchanged.
                PushStatusReporter.getInstance().notifyState(context, status);
            } catch (Exception e) {
                Logger2.error(e.toString());
            }
        }
    }
}
