/*
 * On each network-change broadcast, delegates to ConnectionApiImpl.checkAndStartConnect, with no
 * user check and no exception handling of its own.
 */
package com.valrivel.lanvavan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import push.user.impl.ConnectionApiImpl;
import app.push.util.Logger2;

public class NetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.info("NetworkReceiver:onReceive()");
        ConnectionApiImpl.getInstance().checkAndStartConnect(context);
    }
}
