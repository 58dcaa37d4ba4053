package com.valrivel.lib_base.receiver;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.valrivel.lib_base.global.SPKeyGlobal;

import app.util.BroadcastUtil;
import app.util3.PrefsUtils;

/**
 * The eye-rest countdown: when it runs out it broadcasts com.solrino.RemindAction, which a resumed
 * page's RemindReceiverObserver turns into the reminder popup. The "timeLenth" extra (seconds, -1
 * off) sets a new countdown; a start without it (page start, popup confirm) starts one from the
 * stored setting unless one is already running.
 */
public class RemindService extends Service {
    public static final String ACTION_REMIND = "com.solrino.RemindAction";
    public static final String EXTRA_TIME_LENTH = "timeLenth";

    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean counting;
    public final Runnable remind = () -> {
        counting = false;
        BroadcastUtil.sendBroadcast(this, new Intent(ACTION_REMIND));
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean given = intent != null && intent.hasExtra(EXTRA_TIME_LENTH);
        if (!given && counting) {
            return START_NOT_STICKY;
        }
        int seconds = given ? intent.getIntExtra(EXTRA_TIME_LENTH, -1) : storedSeconds();
        handler.removeCallbacks(remind);
        counting = seconds > 0;
        if (counting) {
            handler.postDelayed(remind, seconds * 1000L);
        }
        return START_NOT_STICKY;
    }

    /**
     * The settings screen stores the interval as its label ("50分钟", "永不"): the minutes in it,
     * in seconds, or -1 (off) when it holds none.
     */
    public static int storedSeconds() {
        String label = PrefsUtils.getInstance().getString(SPKeyGlobal.USERD_TIME_REMIND);
        String minutes = label == null ? "" : label.replaceAll("\\D", "");
        return minutes.isEmpty() ? -1 : Integer.parseInt(minutes) * 60;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(remind);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
