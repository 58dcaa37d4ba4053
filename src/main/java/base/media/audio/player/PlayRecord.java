package base.media.audio.player;

/**
 * How far one item of a play list was played: its resource id (index), url, ticks played, last
 * position and duration in ms, and completed 1 once it reached its end.
 */
public class PlayRecord {
    private String index;
    private String url;
    private int playCount;
    private int position;
    private int duration;
    private int completed;

    public String getIndex() { return index; }
    public void setIndex(String index) { this.index = index; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getPlayCount() { return playCount; }
    public void setPlayCount(int playCount) { this.playCount = playCount; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public int getCompleted() { return completed; }
    public void setCompleted(int completed) { this.completed = completed; }
}
