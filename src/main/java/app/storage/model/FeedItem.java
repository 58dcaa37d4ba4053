package app.storage.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One chat conversation in the message list (table conversation). key is the conversation id,
 * title/link/author the contact's account, real name and phone, body the last message's preview,
 * publishedAt its time in ms and views its send state (-1 failed).
 */
@Entity(tableName = "conversation")
public class FeedItem {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "conversation_id")
    private String key = "";
    private String title;
    private String link;
    private String author;
    private String body;
    private long publishedAt;
    private int views;

    @NonNull
    public String getKey() {
        return key;
    }

    public void setKey(@NonNull String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(long publishedAt) {
        this.publishedAt = publishedAt;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }
}
