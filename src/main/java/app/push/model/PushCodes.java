package app.push.model;

/**
 * Two fixed integer codes. CODE_TWO is CODE_ONE plus one.
 */
public class PushCodes {
    public static final int CODE_ONE = 19020701;

    public static final int CODE_TWO = 19020702;

}
