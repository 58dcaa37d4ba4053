/*
 * Tracks whether any of the app's activities are showing by watching activity start and stop
 * callbacks, and tells one listener when that state flips. A start notifies true only if the app
 * was not already in the foreground. A stop notifies false only after the count of overlapping
 * starts has run down and any pending STATE_ACTIVE has been used up. register must get the
 * Application before any callbacks arrive, and all state lives in the single shared INSTANCE.
 */
package lanvavan.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import app.push.util.Logger2;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AppStatusMonitor implements Application.ActivityLifecycleCallbacks {

    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_PAUSED = 2;
    public static final AppStatusMonitor INSTANCE = new AppStatusMonitor();
    public boolean foreground = false;
    public String lastActivityName;
    public AppStateListener listener;
    /**
     * Set on each start: STATE_IDLE when that start brought the app forward, STATE_ACTIVE when it
     * was already forward; onActivityStopped turns ACTIVE into PAUSED to absorb exactly one stop.
     */
    public int startState;
    /**
     * True from a start until the next stop that gets past the count check; a further start while
     * true counts as an overlap.
     */
    public AtomicBoolean hasStarted = new AtomicBoolean(false);
    public AtomicInteger activityCount = new AtomicInteger(0);

    public static AppStatusMonitor getInstance() {
        return INSTANCE;
    }

    private void notifyListener(boolean foreground) {
        if (listener == null) {
            return;
        }
        listener.onAppStateChanged(foreground);
    }

    public boolean isForeground() {
        return foreground;
    }

    public void register(Application application) {
        Logger2.info("ApplicationLike->registerActivityLifecycle");
        if (application == null) {
            Logger2.error("Application is null.");
            return;
        }
        application.registerActivityLifecycleCallbacks(this);
    }

    public void setListener(AppStateListener listener) {
        this.listener = listener;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        String activityName = activity.getLocalClassName();
        // True only when the same activity class starts again, e.g. returning to it from the home
        // screen; then no overlap is counted.
        boolean foreground = !TextUtils.isEmpty(activityName) && activityName.equals(lastActivityName);
        if (!foreground && hasStarted.get()) {
            activityCount.incrementAndGet();
        }
        lastActivityName = activityName;
        hasStarted.set(true);
        if (!this.foreground) {
            startState = STATE_IDLE;
            notifyListener(true);
        } else {
            startState = STATE_ACTIVE;
        }
        this.foreground = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Example: A launches B, so B's start raises the count to 1 and sets STATE_ACTIVE; A's
        // stop finds 1, clears hasStarted and turns ACTIVE into PAUSED; leaving the app from B
        // reaches the last branch, zeroes the count and notifies false.
        if (activityCount.get() > 1) {
            activityCount.decrementAndGet();
            return;
        }
        hasStarted.set(false);
        if (startState == STATE_ACTIVE) {
            startState = STATE_PAUSED;
            return;
        }
        if (foreground) {
            activityCount.set(0);
            foreground = false;
            notifyListener(false);
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public interface AppStateListener {
        void onAppStateChanged(boolean isForeground);
    }
}
