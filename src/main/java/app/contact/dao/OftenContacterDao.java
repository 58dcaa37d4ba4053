package app.contact.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import app.storage.model.LogEntry;

import java.util.List;

/**
 * 常用联系人
 */
@Dao
public interface OftenContacterDao {
    /**
     * Most recently chatted first.
     */
    @Query("select * from oftencontacter order by timestamp desc")
    List<LogEntry> findAll();

    @Query("select * from oftencontacter where message=:account")
    List<LogEntry> findByAccount(String account);

    @Query("delete from oftencontacter where message=:orgId")
    void deleteByOrgId(String orgId);

    @Insert
    void insert(LogEntry... entries);

    @Update
    void update(LogEntry... entries);
}
