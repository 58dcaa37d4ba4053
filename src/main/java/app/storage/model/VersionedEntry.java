package app.storage.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One contact search keyword (table searchhistory): key is the keyword, version when it was last
 * searched, in ms.
 */
@Entity(tableName = "searchhistory")
public class VersionedEntry {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "keyword")
    private String key = "";
    private long version;

    @NonNull
    public String getKey() {
        return key;
    }

    public void setKey(@NonNull String key) {
        this.key = key;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
