/*
 * Concrete Room database for StaticDatabase, backed by the single table StaticEvent.
 * createOpenHelper gives a RoomOpenHelper a callback that creates the table, checks its schema on
 * open and drops it for destructive migrations, then has the configured factory build the SQLite
 * helper. createInvalidationTracker watches only StaticEvent, clearAllTables empties it, and
 * getStaticEventDao lazily builds one DAO bound to this database.
 */
package com.valrivel.lib_db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.contact.dao.StaticEventDao;
import com.valrivel.lib_db.dao.StaticEventDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class StaticDatabase_Impl extends StaticDatabase {
  /**
   * volatile so the unlocked read in getStaticEventDao sees a fully built DAO that another thread
   * published.
   */
  public volatile StaticEventDao _staticEventDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 must match the @Database version, and the two strings after the delegate
    // are the identity hash and legacy hash that RoomOpenHelper compares with the value stored in
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // static_id is the autoincrement key and uid is the only other NOT NULL column; these
        // definitions must agree with onValidateSchema below or opening the database fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StaticEvent` (`static_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT NOT NULL, `eid` TEXT, `time` TEXT, `ex` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 records the identity hash so later opens can tell whether the schema on disk
        // matches this class.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3106b553010d8c5a4f6067ab53c04998')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only StaticEvent is dropped; room_master_table stays and is rewritten when
        // createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `StaticEvent`");
        // mCallbacks holds the callbacks added on the database builder, and each one is told of
        // the destructive migration after the drop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialised because the tracker
        // sets itself up on this database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before migrations alter tables; onPostMigrate adds nothing
        // back because this schema has no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected table from the entity definition: primary key position 1 marks
        // static_id as the only key column, 0 marks the others, and the boolean is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsStaticEvent = new HashMap<String, TableInfo.Column>(5);
        _columnsStaticEvent.put("static_id", new TableInfo.Column("static_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticEvent.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticEvent.put("eid", new TableInfo.Column("eid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticEvent.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStaticEvent.put("ex", new TableInfo.Column("ex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStaticEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStaticEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStaticEvent = new TableInfo("StaticEvent", _columnsStaticEvent, _foreignKeysStaticEvent, _indicesStaticEvent);
        // Reads the real columns, foreign keys and indices from SQLite; any difference, such as
        // uid created as nullable, makes equals return false.
        final TableInfo _existingStaticEvent = TableInfo.read(_db, "StaticEvent");
        if (! _infoStaticEvent.equals(_existingStaticEvent)) {
          // An invalid result makes Room refuse the database and report this expected-versus-found
          // text.
          return new RoomOpenHelper.ValidationResult(false, "StaticEvent(com.valrivel.lib_db.entity.StaticEvent).\n"
                  + " Expected:\n" + _infoStaticEvent + "\n"
                  + " Found:\n" + _existingStaticEvent);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3106b553010d8c5a4f6067ab53c04998", "fcae9724f15f4d4a5269cc019a66e574");
    // The helper configuration carries the file name from the builder and the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the database configuration, so the builder's choice of factory
    // decides which SQLite implementation runs.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so observers are notified only for writes to
    // StaticEvent.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "StaticEvent");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete, checkpoint and VACUUM below block
    // on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `StaticEvent`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A FULL checkpoint moves write-ahead log content into the main database file before the
      // VACUUM step.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM runs only when no transaction is open, since SQLite rejects VACUUM inside one, for
      // example when this is called from within a caller's transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public StaticEventDao getStaticEventDao() {
    // Double-checked locking: the unlocked check avoids taking the lock after the first call, and
    // the second check inside the lock stops two threads from each creating a DAO.
    if (_staticEventDao != null) {
      return _staticEventDao;
    } else {
      synchronized(this) {
        if(_staticEventDao == null) {
          _staticEventDao = new StaticEventDao_Impl(this);
        }
        return _staticEventDao;
      }
    }
  }
}
