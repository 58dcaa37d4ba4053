package com.valrivel.lanvavan.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valrivel.lanvavan.service.PushService;

/**
 * Opened by ServiceStarter when the push service cannot be started from the background: an
 * activity in the foreground may start it, so it does and closes at once.
 */
public class TranslucentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, PushService.class));
        finish();
    }
}
