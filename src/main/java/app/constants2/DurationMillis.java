/*
 * Millisecond counts for common durations as int constants, for example DAY_MS of 86400000, which
 * is 24 × 3600000; DurationUnit is a source-only marker annotation.
 */
package app.constants2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class DurationMillis {
    public static final int MILLISECOND = 1;
    public static final int SECOND_MS = 1000;
    public static final int MINUTE_MS = 60000;
    public static final int HOUR_MS = 3600000;
    public static final int DAY_MS = 86400000;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DurationUnit {
    }
}
