package app.contact.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import app.storage.model.NoteEntry;

/**
 * 统计事件
 */
@Dao
public interface StaticEventDao {
    @Query("select count(*) from StaticEvent")
    int count();

    @Query("select * from StaticEvent")
    List<NoteEntry> queryAll();

    @Insert
    void insert(NoteEntry event);

    @Delete
    void delete(List<NoteEntry> events);
}
