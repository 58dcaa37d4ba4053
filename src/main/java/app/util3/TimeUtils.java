package app.util3;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the server writes them ("yyyy-MM-dd HH:mm:ss" unless a pattern is given).
 */
public class TimeUtils {
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentTime() {
        return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).format(new Date());
    }

    public static long parseMillis(String time) {
        return parseMillis(time, DEFAULT_PATTERN);
    }

    /**
     * Milliseconds of the time, or 0 when it is null or not in the pattern.
     */
    public static long parseMillis(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** Same as parseMillis(time). */
    public static long toMillis(String time) {
        return parseMillis(time);
    }
}
