package app.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds (work on other threads posts back to it). */
public class Wait {

    public static void until(BooleanSupplier done) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        com.solrino.login.Flow.until(done);
    }

    /** Runs work on another thread (Room refuses the main thread) and returns its result. */
    public static <T> T off(java.util.concurrent.Callable<T> work) throws Exception {
        return java.util.concurrent.Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** Waits for a toast with this text (the latest one). */
    public static void toast(String text) throws InterruptedException {
        try {
            until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
    }
}
