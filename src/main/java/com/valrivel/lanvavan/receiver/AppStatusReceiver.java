/*
 * Receives a foreground-status broadcast and turns the shared PushSwitch on or off to match. It
 * then reports the same flag through PushStatusReporter, and logs any failure from that report
 * rather than rethrowing it.
 */
package com.valrivel.lanvavan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import push.user.impl.PushStatusReporter;
import app.push.util.Logger2;
import app.push.util.PushSwitch;

public class AppStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast that has no "isForeground" extra counts as background (false).
        boolean status = intent.getBooleanExtra("isForeground", false);
        Logger2.info("AppStatusReceiver: " + status);
        PushSwitch.getInstance().setEnabled(status);
        try {
            PushStatusReporter.getInstance().notifyState(context ,status);
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }
}
