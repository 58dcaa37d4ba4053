package d.f0.k.playerdata;

/**
 * Plain holder for one playback's settings and the evaluation scores ScoreParser fills in. The
 * three word lists start as "无" (none).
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

    public double overall, integrity, accuracy, fluency;
    public int intonation, pause, toneRef, toneScore;

    public String missedWords = "无";
    public String insertedWords = "无";
    public String liaisonWords = "无";
}
