/*
 * Declares the main Room database: eleven entity tables at schema version 16, and one abstract DAO
 * accessor per data area whose body Room supplies in the concrete subclass. Callers get it through
 * getInstance, which builds one shared instance on the first call and returns that same object
 * afterwards, ignoring the context and name passed later. setInstance lets callers swap or clear
 * that shared reference.
 */
package com.valrivel.lib_db;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.tencent.wcdb.room.db.WCDBOpenHelperFactory;
import app.contact.dao.BusinessPopDao;
import app.contact.dao.ChatSingleDao;
import app.contact.dao.ContactOrgDao;
import app.contact.dao.ContactTeacherDao;
import app.contact.dao.ConversationDao;
import app.contact.dao.MessageDao;
import app.contact.dao.OftenContacterDao;
import app.contact.dao.ParentMsgDao;
import com.valrivel.lib_db.dao.ProfileDao;
import app.contact.dao.SearchHistoryDao;
import app.contact.dao.StudentDao;
import com.valrivel.lib_db.entity.ConversationEntry;
import app.storage.model.EventEntry;
import app.storage.model.FeedItem;
import app.storage.model.LogEntry;
import app.storage.model.MediaItem;
import com.valrivel.lib_db.entity.MessageEntity;
import app.storage.model.NamedItem;
import app.storage.model.ProfileEntry;
import app.storage.model.SortableEntry;
import app.storage.model.SyncRecord;
import app.storage.model.VersionedEntry;

import java.io.UnsupportedEncodingException;

/**
 * Raising this version without a matching migration triggers the destructive fallback set in
 * getInstance, so every table in this list loses its rows on that upgrade.
 */
@Database(entities = {
        ConversationEntry.class,
        ProfileEntry.class,
        SortableEntry.class,
        NamedItem.class,
        MediaItem.class,
        FeedItem.class,
        LogEntry.class,
        MessageEntity.class,
        VersionedEntry.class,
        SyncRecord.class,
        EventEntry.class
}, version = 16, exportSchema = false)
public abstract class UxinDatabase extends RoomDatabase {
    // Written by getInstance and setInstance; null means the next getInstance call builds a new
    // database.
    public static UxinDatabase INSTANCE;

    // Each accessor below returns the DAO for its data area; Room generates the implementation, so
    // none has a body here.
    public abstract ParentMsgDao getParentMsgDao();

    public abstract BusinessPopDao getBusinessPopDao();

    public abstract ChatSingleDao getChatSingleDao();

    public abstract OftenContacterDao getOftenContacterDao();

    public abstract ProfileDao getProfileDao();

    public abstract StudentDao getStudentDao();

    public abstract SearchHistoryDao searchHistoryDao();

    public abstract MessageDao messageDao();

    public abstract ContactTeacherDao getTeacherDao();

    public abstract ContactOrgDao getContactOrgDao();

    public abstract ConversationDao getConversationDao();

    // Synchronized on the class, so two threads making the first call at the same time cannot
    // build two databases; the first dbName given decides which file is opened.
    public static synchronized UxinDatabase getInstance(Context context, String dbName) {
        if (INSTANCE == null) {
            try {
                // the WCDB factory is only built and logged, the builder below does not use it
                Log.d("findbug", "handle unused:" + new WCDBOpenHelperFactory().passphrase("passphrase".getBytes("UTF-8"))
                        .writeAheadLoggingEnabled(true).asyncCheckpointEnabled(true).hashCode());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Uses the application context so the database does not keep an activity alive; a
            // stored version lower than 16 with no migration path has its tables dropped and
            // recreated, losing their rows.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), UxinDatabase.class, dbName)
                    .fallbackToDestructiveMigration().build();
        }
        return INSTANCE;
    }

    // Replaces the shared instance outright, with no check on the argument.
    public static void setInstance(UxinDatabase instance) {
        INSTANCE = instance;
    }

    public static Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        }
    };
}
