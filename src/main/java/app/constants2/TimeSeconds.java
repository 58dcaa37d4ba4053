/*
 * Durations in seconds, each built from the smaller unit, so DAY is 86400.
 */
package app.constants2;

public interface TimeSeconds {

    int SECOND = 1;
    int MINUTE = SECOND * 60;
    int HOUR = MINUTE * 60;
    int DAY = HOUR * 24;
}
