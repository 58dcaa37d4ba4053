/*
 * String keys for the extras that the launch code puts into player intents, with nested groups for
 * orientation keys and player kernel names.
 */
package d.player.launch.extra;

public class IntentKeys {

    public static final String KEY_URL = "url";

    public static final String KEY_TITLE = "title";

    public static final String KEY_PLAYER_KERNEL = "player_kernel";

    public static final String KEY_PLAY_TIME = "play_time";

    public static final String KEY_AUDIO_MODE = "audio_mode";

    public static final String KEY_ASSETS_FILE = "assets_file";

    public static final String KEY_SEEK_TIME = "seek_time";

    public static final String KEY_SCREEN_ORIENTATION = "screen_orientation";

    public static final String KEY_USER_TOKEN = "user_token";

    public static final String KEY_VIDEO_EXTRA_INFO = "video_extra_info";


    public static final String KEY_SHOW_SHARE = "show_share";
    /**
     * Readers must use this constant, because the stored string value is not spelled the same way
     * as the constant's name.
     */
    public static final String KEY_SHOW_RECOMMEND = "show_recoment";
    public static final String KEY_SHOW_ADD_SKB = "show_add_skb";



    /**
     * Both keys have the same value as KEY_SCREEN_ORIENTATION, so any of the three reads the same
     * extra.
     */
    public static class OrientationValues {
        public static final String ORIENTATION_KEY_ALT = "screen_orientation";
        public static final String ORIENTATION_KEY = "screen_orientation";
        //自动模式
        public static final String AUTO = "screen_auto";
    }

    /**
     * These strings match PlayerModel.KernelType, so a name from either class can be passed as the
     * kernel.
     */
    public static class KernelNames {
        public static final String MEDIA_PLAYER = "MediaPlayer";
        public static final String EXO_PLAYER = "ExoPlayer";
        public static final String IJK_PLAYER = "IjkPlayer";
    }
}
