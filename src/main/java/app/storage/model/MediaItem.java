package app.storage.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One single-chat message (table chatsingle). key is the message id, format the conversation id
 * (own user name + receiver account), title/artist the sender's account and real name,
 * album/genre the receiver's, url the message JSON, duration the send time in ms and thumbnail
 * the same time as text, version the send state and rating 1 once read.
 */
@Entity(tableName = "chatsingle")
public class MediaItem {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "msg_id")
    private String key = "";
    @ColumnInfo(name = "conversation_id")
    private String format;
    @ColumnInfo(name = "sender_id")
    private String title;
    @ColumnInfo(name = "sender_real_name")
    private String artist;
    @ColumnInfo(name = "receiver_id")
    private String album;
    @ColumnInfo(name = "receiver_real_name")
    private String genre;
    @ColumnInfo(name = "content")
    private String url;
    @ColumnInfo(name = "create_time_long")
    private long duration;
    @ColumnInfo(name = "create_time")
    private String thumbnail;
    @ColumnInfo(name = "send_state")
    private int version;
    @ColumnInfo(name = "isRead")
    private int rating;

    @NonNull
    public String getKey() {
        return key;
    }

    public void setKey(@NonNull String key) {
        this.key = key;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
