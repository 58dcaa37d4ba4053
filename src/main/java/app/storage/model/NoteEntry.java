package app.storage.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One statistics event waiting for upload (table StaticEvent): title is the user name, body the
 * event key, tag the local time and color the extra value.
 */
@Entity(tableName = "StaticEvent")
public class NoteEntry {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "static_id")
    private int id;
    @NonNull
    @ColumnInfo(name = "uid")
    private String title;
    @ColumnInfo(name = "eid")
    private String body;
    @ColumnInfo(name = "time")
    private String tag;
    @ColumnInfo(name = "ex")
    private String color;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
