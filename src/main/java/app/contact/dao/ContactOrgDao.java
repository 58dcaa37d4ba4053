/*
 * Room data-access interface for contactorg rows as ProfileEntry, with lookups that split rows on
 * whether orgType equals 1.
 */
package app.contact.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import app.storage.model.ProfileEntry;

@Dao
public interface ContactOrgDao {
    @Query("select * from contactorg order by orgType asc")
    List<ProfileEntry> findAllOrdered();
    //返回 orgType 不为 1 的 org
    @Query("select * from contactorg where orgType!=1 order by orgType asc")
    List<ProfileEntry> findNonDefaultOrgs();
    /**
     * Complement of findNonDefaultOrgs; a row with NULL orgType matches neither query.
     */
    @Query("select * from contactorg where orgType==1 order by orgType asc")
    List<ProfileEntry> findDefaultOrgs();
    /**
     * Returns null when no row has this orgId.
     */
    @Query("SELECT * FROM contactorg WHERE orgId =:orgId")
    ProfileEntry findByOrgId(String orgId);
    @Insert
    void insert(ProfileEntry... oss);
    @Update
    void update( ProfileEntry... oss);
    @Delete
    void delete(ProfileEntry... oss);

    @Query("delete from contactorg")
    void deleteAll();
}
