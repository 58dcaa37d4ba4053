package com.valrivel.lib_db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Entity of UxinDatabase that no code reads or writes: only its key.
 */
@Entity
public class ConversationEntry {
    @PrimaryKey(autoGenerate = true)
    public long id;
}
