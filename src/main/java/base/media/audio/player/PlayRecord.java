package base.media.audio.player;

/**
 * How far one item of a play list was listened to: its resource id (index) and url, the seconds
 * played (playCount, one per progress tick), its duration and last position in ms, and completed
 * (1 once played to within a second of the end).
 */
public class PlayRecord {
    private String url;
    private String index;
    private int playCount;
    private int duration;
    private int position;
    private int completed;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getIndex() {
        return index;
    }

    public String getId() {
        return index;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getPlayTime() {
        return playCount;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public int getTotalTime() {
        return duration;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getCurrentTime() {
        return position;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public int getPlayEnd() {
        return completed;
    }
}
