package app.contact.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import app.storage.model.EventEntry;

import java.util.List;

/**
 * 家长留言
 */
@Dao
public interface ParentMsgDao {
    /**
     * Oldest first, so the newest message ends the list.
     */
    @Query("select * from parentmsg order by createdAt asc")
    List<EventEntry> getAll();

    @Query("select * from parentmsg where eventId=:eventId")
    List<EventEntry> findByMsgId(String eventId);

    @Insert
    void insert(EventEntry... events);

    @Update
    void update(EventEntry... events);
}
