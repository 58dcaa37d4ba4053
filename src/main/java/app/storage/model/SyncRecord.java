package app.storage.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Frequency record of one business popup (table BusinessPop): key is the pop id, count how often
 * it was shown, size its trigger interval in days and timestamp when it was last shown, in ms.
 */
@Entity(tableName = "BusinessPop")
public class SyncRecord {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "pop_id")
    private String key = "";
    @ColumnInfo(name = "countTime")
    private int count;
    @ColumnInfo(name = "interval")
    private int size;
    @ColumnInfo(name = "lastShowTime")
    private long timestamp;

    @NonNull
    public String getKey() {
        return key;
    }

    public void setKey(@NonNull String key) {
        this.key = key;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
