/*
 * Room data-access interface for the BusinessPop table, stored as SyncRecord: find one record by
 * pop_id, insert, or update.
 */
package app.contact.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import app.storage.model.SyncRecord;

/**
 *运营弹窗
 */
@Dao
public interface BusinessPopDao {
    @Query("select * from BusinessPop where pop_id=:id")
    SyncRecord findByPopId(String id);
    @Insert
    void insert(SyncRecord... oss);
    @Update
    void update( SyncRecord... oss);
}
