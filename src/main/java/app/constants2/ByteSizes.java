/*
 * Byte-size constants, each unit being the previous one shifted left 10 bits (times 1024);
 * GIGABYTE is 1073741824, still within int range.
 */
package app.constants2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ByteSizes {
    public static final int BYTE = 1;
    public static final int KILOBYTE = BYTE << 10;
    public static final int MEGABYTE = KILOBYTE << 10;
    public static final int GIGABYTE = MEGABYTE << 10;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SizeUnit {
    }
}
