/*
 * Declares the Room data-access contract for SortableEntry rows in the contactteacher table; Room
 * builds the insert, update and delete SQL from the entity, while the queries find rows by
 * username, by orgId or by a realNameStr LIKE pattern, sorting lists by pinyin.
 */
package app.contact.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import app.storage.model.SortableEntry;

import java.util.List;

@Dao
public interface ContactTeacherDao {
    @Insert
    void insert(SortableEntry... users);

    @Update
    void update(SortableEntry... users);

    @Delete
    void delete(SortableEntry... users);

    @Query("select * from contactteacher")
    List<SortableEntry> getAll();

    @Query("SELECT * FROM contactteacher WHERE username =:username")
    SortableEntry getByUsername(String username);

    @Query("SELECT * FROM contactteacher WHERE realNameStr like :keyword order by pinyin asc")
    List<SortableEntry> searchByRealName(String keyword);

    @Query("SELECT * FROM contactteacher WHERE orgId =:orgId order by pinyin asc")
    List<SortableEntry> getByOrgId(String orgId);

    /**
     * Same orgId lookup, but leaves out the row with the given username.
     */
    @Query("SELECT * FROM contactteacher WHERE orgId =:orgId and username!=:userName order by pinyin asc")
    List<SortableEntry> getByOrgIdExcludingUser(String orgId,String userName);

    @Query("delete from contactteacher")
    void deleteAll();
}
