package com.brabedor.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.valrivel.app.ScreenText;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: media the (shadow) MediaPlayer can open, the clock, and the views on screen. */
final class Play {
    static final String LESSON1 = "https://media.test/video/lesson1.mp4";
    static final String LESSON2 = "https://media.test/video/lesson2.mp4";
    /** Not on the media host: every player fails to open it. */
    static final String GONE = "https://media.test/video/removed.mp4";

    /** Every source opens as 60 s of media, except GONE. */
    static void media() {
        DataSource gone = DataSource.toDataSource(GONE);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> ds.equals(gone) ? null : new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity that host asked for, as the system would. */
    static <T extends Activity> T next(Activity host) {
        return Play.<T>launch(host).get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> launch(Activity host) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static <T> T find(Activity activity, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    /** The views of this type added to the activity's window from now on (popups come and go). */
    static <T> List<T> added(Activity activity, Class<T> type) {
        List<T> out = new ArrayList<>();
        ((ViewGroup) activity.getWindow().getDecorView()).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (type.isInstance(child)) out.add(type.cast(child));
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return out;
    }

    static List<String> text(Activity activity) {
        return ScreenText.of(activity.getWindow().getDecorView());
    }

    static boolean shown(View view) {
        return view != null && view.isShown();
    }

    /** Runs the main looper until done holds (server answers come back on other threads). */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(20);
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }
}
