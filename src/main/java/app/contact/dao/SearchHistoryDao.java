package app.contact.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import app.storage.model.VersionedEntry;

import java.util.List;

/**
 * 通讯录搜索历史
 */
@Dao
public interface SearchHistoryDao {
    /**
     * Most recently searched first.
     */
    @Query("select * from searchhistory order by version desc")
    List<VersionedEntry> getRecent();

    @Query("select * from searchhistory where keyword=:keyword")
    List<VersionedEntry> findByKeyword(String keyword);

    @Insert
    void insert(VersionedEntry... entries);

    @Update
    void update(VersionedEntry... entries);

    @Query("delete from searchhistory")
    void deleteAll();
}
