/*
 * Simple url and title holder with a factory, plus string constants for player kernels and screen
 * orientations.
 */
package d.player.launch.model;

public class PlayerModel {

    /**
     * Builds the model through its setters; neither value is checked, so null or empty values are
     * stored as given.
     */
    public static PlayerModel of(String url, String title) {
        PlayerModel modle = new PlayerModel();
        modle.setUrl(url);
        modle.setTitle(title);
        return modle;
    }


    public String url;
    public String title;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Same strings as IntentKeys.KernelNames.
     */
    public static class KernelType {
        public static final String MEDIA_PLAYER = "MediaPlayer";
        public static final String EXO_PLAYER = "ExoPlayer";
        public static final String IJK_PLAYER = "IjkPlayer";
    }

    /**
     * AUTO has the same value as IntentKeys.OrientationValues.AUTO.
     */
    public static class OrientationType {
        public static final String PORTRAIT = "screen_portrait";
        public static final String LANDSCAPE = "screen_landscape";
        public static final String AUTO = "screen_auto";
    }
}
