package app.storage.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One frequent contact (table oftencontacter): message is the contact's account, tag the real
 * name, stack the phone and timestamp the last chat time in ms.
 */
@Entity(tableName = "oftencontacter")
public class LogEntry {
    @PrimaryKey
    @NonNull
    private String message = "";
    private String tag;
    private String stack;
    private long timestamp;

    @NonNull
    public String getMessage() {
        return message;
    }

    public void setMessage(@NonNull String message) {
        this.message = message;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getStack() {
        return stack;
    }

    public void setStack(String stack) {
        this.stack = stack;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
