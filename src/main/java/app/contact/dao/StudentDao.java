package app.contact.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import app.storage.model.NamedItem;

import java.util.List;

/**
 * 通讯录学生
 */
@Dao
public interface StudentDao {
    @Insert
    void insertAll(NamedItem... items);

    @Update
    void updateAll(NamedItem... items);

    @Query("select * from contactstudent")
    List<NamedItem> getAll();

    @Query("SELECT * FROM contactstudent WHERE username =:userName")
    NamedItem findByUsername(String userName);

    /**
     * realNameStr is the raw LIKE pattern; callers add any % wildcards themselves.
     */
    @Query("SELECT * FROM contactstudent WHERE realNameStr like :realNameStr order by pinyin asc")
    List<NamedItem> searchByRealName(String realNameStr);

    @Query("SELECT * FROM contactstudent WHERE orgId =:orgId order by pinyin asc")
    List<NamedItem> findByOrgId(String orgId);
}
