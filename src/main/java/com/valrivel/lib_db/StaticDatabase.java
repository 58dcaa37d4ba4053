/*
 * Declares a Room database that holds NoteEntry rows at schema version 1 and hands out one shared
 * instance. getInstance builds it on first use; later calls return the same object and ignore
 * their context and name arguments.
 */
package com.valrivel.lib_db;

import android.content.Context;
import android.util.Log;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.tencent.wcdb.room.db.WCDBOpenHelperFactory;
import app.contact.dao.StaticEventDao;
import app.storage.model.NoteEntry;

import java.io.UnsupportedEncodingException;

@Database(entities = {NoteEntry.class}, version = 1, exportSchema = false)
public abstract class StaticDatabase extends RoomDatabase {
    public static StaticDatabase INSTANCE;

    // Room supplies the body of this accessor in the concrete subclass.
    public abstract StaticEventDao getStaticEventDao();

    public static synchronized StaticDatabase getInstance(Context context, String dbName) {
        if (INSTANCE == null) {
            try {
                // the WCDB factory is only built and logged, the builder below does not use it
                Log.d("findbug", "handle unused:" + new WCDBOpenHelperFactory().passphrase("passphrase".getBytes("UTF-8"))
                        .writeAheadLoggingEnabled(true).asyncCheckpointEnabled(true).hashCode());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Built on the application context so the database does not keep an activity alive;
            // fallbackToDestructiveMigration makes Room drop and recreate the tables, losing their
            // rows, when the stored version has no migration path.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), StaticDatabase.class, dbName)
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return INSTANCE;
    }

    // Replaces the shared instance outright; passing null makes the next getInstance call build a
    // new one.
    public static void setInstance(StaticDatabase instance) {
        INSTANCE = instance;
    }

}
