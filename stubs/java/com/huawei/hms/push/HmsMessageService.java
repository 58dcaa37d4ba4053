package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Huawei HMS Push's message service (vendor SDK, not served): without HMS on the
 * device nothing delivers a token, so onNewToken is never called by the stand-in.
 */
public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }
}
