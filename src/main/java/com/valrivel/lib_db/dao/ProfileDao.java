package com.valrivel.lib_db.dao;

import androidx.room.Dao;

/**
 * DAO of UxinDatabase that no code queries.
 */
@Dao
public interface ProfileDao {
}
