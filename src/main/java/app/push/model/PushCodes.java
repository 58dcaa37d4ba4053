package app.push.model;

/**
 * The "type" codes of the push client's ACTION_RECEIVE broadcast: a message passed on as its data,
 * and a forced logout whose data is the tip to show.
 */
public class PushCodes {
    public static final int CODE_MESSAGE = 19020701;

    public static final int CODE_FORCE_LOGOUT = 19020702;

}
