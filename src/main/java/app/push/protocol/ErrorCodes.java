/*
 * Holds the push server's error codes in two groups. The first group is bare integer codes
 * compared after integer parsing. The second group is codes sent as strings formed by prepending
 * CODE_PREFIX. formatErrorCode builds that string form, and PushClient2 compares it against the
 * code field of each error item.
 */
package app.push.protocol;

public class ErrorCodes {

    // region
    // 多登录
    public static final int CODE_MULTI_LOGIN = 1000;
    // 用户不存在
    public static final int CODE_USER_NOT_EXIST = 1001;
    public static final int CODE_RELOGIN = 1002;
    public static final int CODE_RESERVED_1087 = 1087;
    public static final int CODE_RESERVED_1088 = 1088;
    // 登录失败
    public static final int CODE_LOGIN_FAILURE = 1089;
    // endregion

    // region --------------------------------------------------
    // 错误码前缀
    public static final String CODE_PREFIX = "A1";
    public static final int CODE_20001 = 20001;
    public static final int CODE_20002 = 20002;
    public static final int CODE_20003 = 20003;
    public static final int CODE_20004 = 20004;
    public static final int CODE_20005 = 20005;
    public static final int CODE_20006 = 20006;
    // 登录失败
    public static final int CODE_20007 = 20007;
    public static final int CODE_20008 = 20008;
    public static final int CODE_21001 = 21001;
    public static final int CODE_21002 = 21002;
    // endregion

    public static String formatErrorCode(int code) {
        // Plain concatenation with no padding or separator: 20001 becomes "A120001".
        return CODE_PREFIX + code;
    }
}
