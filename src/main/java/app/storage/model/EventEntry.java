package app.storage.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.UUID;

/**
 * One message a parent sent to the student's card (table parentmsg): name is the text, createdAt
 * the send time in ms and retries the send state (0 sending, 1 sent, -1 failed). A resend keeps
 * its eventId.
 */
@Entity(tableName = "parentmsg")
public class EventEntry {
    @PrimaryKey
    @NonNull
    private String eventId = "";
    private String name;
    private long createdAt;
    private int retries;

    public EventEntry() {
    }

    @Ignore
    public EventEntry(String name, long createdAt) {
        this.eventId = UUID.randomUUID().toString();
        this.name = name;
        this.createdAt = createdAt;
    }

    @NonNull
    public String getEventId() {
        return eventId;
    }

    public void setEventId(@NonNull String eventId) {
        this.eventId = eventId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public int getRetries() {
        return retries;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }
}
