package app.call.constant;

/**
 * Keys of the call signalling data (the server's new_calling / response frames and the vendor
 * push payload), of the call screen's extras and of the stored call values; and the RTC
 * parameters the server hands out (R1).
 */
public class CallConstants {
    public static final String GROUP_ID_KEY = "group_id";
    /** The called parent's account. */
    public static final String CALLED_ROLE = "called_number";
    /** The calling card's number. */
    public static final String CALLING_ROLE = "calling_number";
    /** Stored number of the card that calls now. */
    public static final String CALLING_NUMBER_KEY = "calling_num";
    /** Buffer minutes after the package time. */
    public static final String CURRENT_DIRECTION_KEY = "buffer_duration";
    /** 0 video, otherwise audio. */
    public static final String CALLING_TYPE_KEY = "calling_type";
    public static final String CODE_KEY = "code";
    public static final String REASON_KEY = "reason";
    /** Stored push payload of a call opened from a notification. */
    public static final String INTENT_URI_KEY = "intent_uri";
    public static final String SCHOOL_ID_KEY = "school_id";

    public static int SDK_APP_ID;
    public static String SECRET_KEY;
    public static String userSig;
}
