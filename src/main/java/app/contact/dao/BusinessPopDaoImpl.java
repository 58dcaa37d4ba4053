/*
 * Implements BusinessPopDao on Room's adapters, mapping SyncRecord to BusinessPop rows: key to
 * pop_id, count to countTime, size to interval and timestamp to lastShowTime. The constructor
 * builds one insert adapter and one update adapter over the shared database. The insert and update
 * methods wrap those adapters in a transaction, while findByPopId runs a pooled query and maps the
 * first row back. Writes and reads use the same column order, so changing a column means editing
 * both adapters and the cursor mapping together.
 */
package app.contact.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.storage.model.SyncRecord;

public final class BusinessPopDaoImpl implements BusinessPopDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<SyncRecord> insertAdapter;

  public final EntityDeletionOrUpdateAdapter<SyncRecord> deleteUpdateAdapter;

  public BusinessPopDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<SyncRecord>(database) {
      @Override
      public String createQuery() {
        // OR ABORT means a constraint violation on any record throws, so insert never reaches
        // setTransactionSuccessful and the whole batch is rolled back.
        return "INSERT OR ABORT INTO `BusinessPop` (`pop_id`,`countTime`,`interval`,`lastShowTime`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SyncRecord value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        stmt.bindLong(2, value.getCount());
        stmt.bindLong(3, value.getSize());
        stmt.bindLong(4, value.getTimestamp());
      }
    };
    this.deleteUpdateAdapter = new EntityDeletionOrUpdateAdapter<SyncRecord>(database) {
      @Override
      public String createQuery() {
        // pop_id appears twice: parameters 1 to 4 are the new values and parameter 5 selects the
        // row. Both come from getKey, so update can never change a record's pop_id.
        return "UPDATE OR ABORT `BusinessPop` SET `pop_id` = ?,`countTime` = ?,`interval` = ?,`lastShowTime` = ? WHERE `pop_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SyncRecord value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        stmt.bindLong(2, value.getCount());
        stmt.bindLong(3, value.getSize());
        stmt.bindLong(4, value.getTimestamp());
        // With a null key the WHERE clause becomes pop_id = NULL, which SQL never treats as true,
        // so no row is updated.
        if (value.getKey() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getKey());
        }
      }
    };
  }

  @Override
  public void insert(SyncRecord... oss) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertAdapter.insert(oss);
      // Only reached when every record was written; otherwise endTransaction in finally rolls the
      // batch back.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void update(SyncRecord... oss) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per record; a record with no matching pop_id changes
      // nothing and raises no error.
      this.deleteUpdateAdapter.handleMultiple(oss);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public SyncRecord findByPopId(String id) {
    final String _sql = "select * from BusinessPop where pop_id=?";
    // The pooled statement has one argument slot and must be released in finally so the pool can
    // reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, so the query matches nothing and the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pop_id");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "countTime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastShowTime");
      final SyncRecord _result;
      // Only the first row is read; any further rows with the same pop_id are ignored.
      if(_cursor.moveToFirst()) {
        _result = new SyncRecord();
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _result.setKey(_tmpKey);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _result.setCount(_tmpCount);
        final int _tmpSize;
        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
