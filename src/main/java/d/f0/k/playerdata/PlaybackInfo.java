package d.f0.k.playerdata;

/**
 * Plain holder for one playback's settings. The three placeholder fields start non-null, all with
 * the same text.
 */
public class PlaybackInfo {
    public String coverUrl;
    public String videoUrl;
    public String videoTitle;
    public int fps;
    public double startPosition;
    public double duration;
    public double speed;
    public int width;
    public int height;
    public String kernel;
    public double volume;
    public double brightness;
    public int rotation;

    public String placeholderA = "无";
    public String placeholderB = "无";
    public String placeholderC = "无";
}
