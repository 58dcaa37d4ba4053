/*
 * Stores and loads NamedItem objects in the ContactStudent SQLite table through Room, pairing
 * eleven of the item's fields with eleven columns by position. The constructor builds four
 * reusable statement helpers over the shared RoomDatabase: an insert adapter, a delete adapter and
 * an update adapter keyed on the username column, plus a statement that empties the table. Each
 * write method runs its helper inside a transaction that commits only if no statement throws. Each
 * read method builds a pooled query, binds at most one argument, walks the cursor and copies every
 * row into a new NamedItem. Reads and writes rely on the same column-to-field pairing, so a change
 * to one side must be mirrored in the other.
 */
package app.contact.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.storage.model.NamedItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactStudentDaoImpl implements StudentDao {
    // Database shared by every adapter and query here; each write method opens its own transaction
    // on it.
    public final RoomDatabase __db;

    // Built once in the constructor and reused by every insertAll call; its bind order decides
    // which column each NamedItem getter is stored in.
    public final EntityInsertionAdapter<NamedItem> __insertionAdapterOfNamedItem;

    // Matches rows by the username column only, so deleteAll(NamedItem...) uses nothing but each
    // item's key.
    public final EntityDeletionOrUpdateAdapter<NamedItem> __deletionAdapterOfNamedItem;

    // Rewrites all eleven columns of the row whose username equals the item's key; the key is
    // bound twice, once as the new value and once in the WHERE clause.
    public final EntityDeletionOrUpdateAdapter<NamedItem> __updateAdapterOfNamedItem;

    // Parameterless statement that empties the table; it is acquired and released around each call
    // of deleteAll().
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ContactStudentDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNamedItem = new EntityInsertionAdapter<NamedItem>(__db) {
            @Override
            public String createQuery() {
                // Columns are listed in the same order as bind indexes 1 to 11 below. OR ABORT
                // makes a constraint conflict throw, and insertAll then rolls back the whole
                // batch.
                return "INSERT OR ABORT INTO `ContactStudent` (`username`,`realName`,`realNameStr`,`pinyin`,`quanpin`,`phone`,`orgId`,`firstChar`,`userType`,`userTypeName`,`parentOrgUserList`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NamedItem value) {
                // A null getter is bound as SQL NULL explicitly rather than passed to bindString;
                // the same check repeats for every text column, so a null field is stored as NULL
                // and not as an empty string.
                if (value.getKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKey());
                }
                if (value.getLabel() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getLabel());
                }
                if (value.getNote() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getNote());
                }
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getAlias() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAlias());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDisplayName());
                }
                if (value.getGroup() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getGroup());
                }
                // The initial is bound as its integer character code with no null check, for
                // example 'Z' is stored as 90; the read methods turn it back into a char with a
                // cast.
                stmt.bindLong(8, value.getInitial());
                if (value.getTag() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTag());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCategory());
                }
                if (value.getSuffix() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getSuffix());
                }
            }
        };
        this.__deletionAdapterOfNamedItem = new EntityDeletionOrUpdateAdapter<NamedItem>(__db) {
            @Override
            public String createQuery() {
                // Only the key is bound; a null key makes the test username = NULL, which SQL
                // never treats as true, so such an item deletes no row.
                return "DELETE FROM `ContactStudent` WHERE `username` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NamedItem value) {
                if (value.getKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKey());
                }
            }
        };
        this.__updateAdapterOfNamedItem = new EntityDeletionOrUpdateAdapter<NamedItem>(__db) {
            @Override
            public String createQuery() {
                // The SET list mirrors the insert column order, followed by a twelfth placeholder
                // for the WHERE clause. Because both the new username and the WHERE value come
                // from getKey, an update cannot move a row to a different username.
                return "UPDATE OR ABORT `ContactStudent` SET `username` = ?,`realName` = ?,`realNameStr` = ?,`pinyin` = ?,`quanpin` = ?,`phone` = ?,`orgId` = ?,`firstChar` = ?,`userType` = ?,`userTypeName` = ?,`parentOrgUserList` = ? WHERE `username` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NamedItem value) {
                if (value.getKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKey());
                }
                if (value.getLabel() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getLabel());
                }
                if (value.getNote() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getNote());
                }
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getAlias() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAlias());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getDisplayName());
                }
                if (value.getGroup() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getGroup());
                }
                stmt.bindLong(8, value.getInitial());
                if (value.getTag() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTag());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getCategory());
                }
                if (value.getSuffix() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getSuffix());
                }
                // Twelfth parameter: the item's current key selects the row to rewrite; with a
                // null key no row matches and nothing changes.
                if (value.getKey() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getKey());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The lower-case name still refers to ContactStudent because SQLite table names
                // are case-insensitive; with no WHERE clause every row is removed.
                final String _query = "delete from contactstudent";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final NamedItem... comments) {
        // Room check that throws if this blocking call is made from inside a suspending
        // transaction; every method here runs the same guard first.
        __db.assertNotSuspendingTransaction();
        // One transaction covers the whole array, so either every item is inserted or, if one
        // throws, none are.
        __db.beginTransaction();
        try {
            __insertionAdapterOfNamedItem.insert(comments);
            // Marking success inside the try is what lets endTransaction commit; if insert threw,
            // this line is skipped and endTransaction rolls everything back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateAll(final NamedItem... comments) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the update once per item; the count of changed rows it returns
            // is not passed on, and an item whose key matches no row leaves the table as it was.
            __updateAdapterOfNamedItem.handleMultiple(comments);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll(final NamedItem... comments) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Deletes by key for each item within one transaction; an empty array commits without
            // deleting anything.
            __deletionAdapterOfNamedItem.handleMultiple(comments);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // The no-argument overload clears the whole table, unlike the varargs form that deletes only
    // rows whose username matches a given key.
    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction begins and handed back in the
        // finally block after endTransaction, so it is returned even when the delete throws and
        // can be reused by the next call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<NamedItem> getAll() {
        final String _sql = "select * from contactstudent";
        // Pooled query object with zero bound arguments; it must be released, which the finally
        // block does after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved by name once per query rather than once per row;
            // getColumnIndexOrThrow throws if the table lacks a column, so a schema mismatch shows
            // up here instead of as a wrongly filled field.
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "realName");
            final int _cursorIndexOfRealNameStr = CursorUtil.getColumnIndexOrThrow(_cursor, "realNameStr");
            final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
            final int _cursorIndexOfQuanpin = CursorUtil.getColumnIndexOrThrow(_cursor, "quanpin");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
            final int _cursorIndexOfFirstChar = CursorUtil.getColumnIndexOrThrow(_cursor, "firstChar");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
            final int _cursorIndexOfUserTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "userTypeName");
            final int _cursorIndexOfParentOrgUserList = CursorUtil.getColumnIndexOrThrow(_cursor, "parentOrgUserList");
            // Capacity comes from the row count; an empty table yields an empty list, never null.
            final List<NamedItem> _result = new ArrayList<NamedItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final NamedItem _item;
                _item = new NamedItem();
                final String _tmpKey;
                // Column-to-field pairing, the same as the insert bind order: username to key,
                // realName to label, realNameStr to note, pinyin to name, quanpin to alias, phone
                // to displayName, orgId to group, firstChar to initial, userType to tag,
                // userTypeName to category, parentOrgUserList to suffix.
                _tmpKey = _cursor.getString(_cursorIndexOfUsername);
                _item.setKey(_tmpKey);
                final String _tmpLabel;
                _tmpLabel = _cursor.getString(_cursorIndexOfRealName);
                _item.setLabel(_tmpLabel);
                final String _tmpNote;
                _tmpNote = _cursor.getString(_cursorIndexOfRealNameStr);
                _item.setNote(_tmpNote);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfPinyin);
                _item.setName(_tmpName);
                final String _tmpAlias;
                _tmpAlias = _cursor.getString(_cursorIndexOfQuanpin);
                _item.setAlias(_tmpAlias);
                final String _tmpDisplayName;
                _tmpDisplayName = _cursor.getString(_cursorIndexOfPhone);
                _item.setDisplayName(_tmpDisplayName);
                final String _tmpGroup;
                _tmpGroup = _cursor.getString(_cursorIndexOfOrgId);
                _item.setGroup(_tmpGroup);
                final char _tmpInitial;
                // firstChar holds the integer code written by bindLong; casting it back to char
                // restores the letter, so 90 becomes 'Z'.
                _tmpInitial = (char) _cursor.getInt(_cursorIndexOfFirstChar);
                _item.setInitial(_tmpInitial);
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfUserType);
                _item.setTag(_tmpTag);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfUserTypeName);
                _item.setCategory(_tmpCategory);
                final String _tmpSuffix;
                _tmpSuffix = _cursor.getString(_cursorIndexOfParentOrgUserList);
                _item.setSuffix(_tmpSuffix);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The cursor is closed before the pooled query is released back for reuse.
            _statement.release();
        }
    }

    @Override
    public NamedItem findByUsername(final String userName) {
        final String _sql = "SELECT * FROM contactstudent WHERE username =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null username is bound as SQL NULL; username = NULL matches no row, so the method then
        // returns null.
        if (userName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "realName");
            final int _cursorIndexOfRealNameStr = CursorUtil.getColumnIndexOrThrow(_cursor, "realNameStr");
            final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
            final int _cursorIndexOfQuanpin = CursorUtil.getColumnIndexOrThrow(_cursor, "quanpin");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
            final int _cursorIndexOfFirstChar = CursorUtil.getColumnIndexOrThrow(_cursor, "firstChar");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
            final int _cursorIndexOfUserTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "userTypeName");
            final int _cursorIndexOfParentOrgUserList = CursorUtil.getColumnIndexOrThrow(_cursor, "parentOrgUserList");
            final NamedItem _result;
            // Only the first row is read; if several rows share a username the rest are ignored,
            // and when there is no row the result is null.
            if (_cursor.moveToFirst()) {
                _result = new NamedItem();
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfUsername);
                _result.setKey(_tmpKey);
                final String _tmpLabel;
                _tmpLabel = _cursor.getString(_cursorIndexOfRealName);
                _result.setLabel(_tmpLabel);
                final String _tmpNote;
                _tmpNote = _cursor.getString(_cursorIndexOfRealNameStr);
                _result.setNote(_tmpNote);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfPinyin);
                _result.setName(_tmpName);
                final String _tmpAlias;
                _tmpAlias = _cursor.getString(_cursorIndexOfQuanpin);
                _result.setAlias(_tmpAlias);
                final String _tmpDisplayName;
                _tmpDisplayName = _cursor.getString(_cursorIndexOfPhone);
                _result.setDisplayName(_tmpDisplayName);
                final String _tmpGroup;
                _tmpGroup = _cursor.getString(_cursorIndexOfOrgId);
                _result.setGroup(_tmpGroup);
                final char _tmpInitial;
                _tmpInitial = (char) _cursor.getInt(_cursorIndexOfFirstChar);
                _result.setInitial(_tmpInitial);
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfUserType);
                _result.setTag(_tmpTag);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfUserTypeName);
                _result.setCategory(_tmpCategory);
                final String _tmpSuffix;
                _tmpSuffix = _cursor.getString(_cursorIndexOfParentOrgUserList);
                _result.setSuffix(_tmpSuffix);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<NamedItem> searchByRealName(final String realNameStr) {
        // The argument is used as the LIKE pattern exactly as given, with no wildcards added: a
        // caller wanting a substring match passes something like "%Li%", while "Li" matches only
        // the whole value, with ASCII letters compared without regard to case by SQLite's default
        // LIKE. Results are sorted by the pinyin column in ascending order.
        final String _sql = "SELECT * FROM contactstudent WHERE realNameStr like ? order by pinyin asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null pattern makes LIKE yield NULL for every row, so the result is an empty list.
        if (realNameStr == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, realNameStr);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "realName");
            final int _cursorIndexOfRealNameStr = CursorUtil.getColumnIndexOrThrow(_cursor, "realNameStr");
            final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
            final int _cursorIndexOfQuanpin = CursorUtil.getColumnIndexOrThrow(_cursor, "quanpin");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
            final int _cursorIndexOfFirstChar = CursorUtil.getColumnIndexOrThrow(_cursor, "firstChar");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
            final int _cursorIndexOfUserTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "userTypeName");
            final int _cursorIndexOfParentOrgUserList = CursorUtil.getColumnIndexOrThrow(_cursor, "parentOrgUserList");
            // The list keeps the pinyin order the cursor delivers; no further sorting happens in
            // Java.
            final List<NamedItem> _result = new ArrayList<NamedItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final NamedItem _item;
                _item = new NamedItem();
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfUsername);
                _item.setKey(_tmpKey);
                final String _tmpLabel;
                _tmpLabel = _cursor.getString(_cursorIndexOfRealName);
                _item.setLabel(_tmpLabel);
                final String _tmpNote;
                _tmpNote = _cursor.getString(_cursorIndexOfRealNameStr);
                _item.setNote(_tmpNote);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfPinyin);
                _item.setName(_tmpName);
                final String _tmpAlias;
                _tmpAlias = _cursor.getString(_cursorIndexOfQuanpin);
                _item.setAlias(_tmpAlias);
                final String _tmpDisplayName;
                _tmpDisplayName = _cursor.getString(_cursorIndexOfPhone);
                _item.setDisplayName(_tmpDisplayName);
                final String _tmpGroup;
                _tmpGroup = _cursor.getString(_cursorIndexOfOrgId);
                _item.setGroup(_tmpGroup);
                final char _tmpInitial;
                _tmpInitial = (char) _cursor.getInt(_cursorIndexOfFirstChar);
                _item.setInitial(_tmpInitial);
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfUserType);
                _item.setTag(_tmpTag);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfUserTypeName);
                _item.setCategory(_tmpCategory);
                final String _tmpSuffix;
                _tmpSuffix = _cursor.getString(_cursorIndexOfParentOrgUserList);
                _item.setSuffix(_tmpSuffix);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<NamedItem> findByOrgId(final String orgId) {
        // Exact match on orgId, sorted by pinyin; a null orgId matches no row and gives an empty
        // list.
        final String _sql = "SELECT * FROM contactstudent WHERE orgId =? order by pinyin asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (orgId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, orgId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "realName");
            final int _cursorIndexOfRealNameStr = CursorUtil.getColumnIndexOrThrow(_cursor, "realNameStr");
            final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
            final int _cursorIndexOfQuanpin = CursorUtil.getColumnIndexOrThrow(_cursor, "quanpin");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
            final int _cursorIndexOfFirstChar = CursorUtil.getColumnIndexOrThrow(_cursor, "firstChar");
            final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
            final int _cursorIndexOfUserTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "userTypeName");
            final int _cursorIndexOfParentOrgUserList = CursorUtil.getColumnIndexOrThrow(_cursor, "parentOrgUserList");
            // Rows are copied with the same column-to-field pairing as getAll, in the pinyin order
            // produced by the query.
            final List<NamedItem> _result = new ArrayList<NamedItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final NamedItem _item;
                _item = new NamedItem();
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfUsername);
                _item.setKey(_tmpKey);
                final String _tmpLabel;
                _tmpLabel = _cursor.getString(_cursorIndexOfRealName);
                _item.setLabel(_tmpLabel);
                final String _tmpNote;
                _tmpNote = _cursor.getString(_cursorIndexOfRealNameStr);
                _item.setNote(_tmpNote);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfPinyin);
                _item.setName(_tmpName);
                final String _tmpAlias;
                _tmpAlias = _cursor.getString(_cursorIndexOfQuanpin);
                _item.setAlias(_tmpAlias);
                final String _tmpDisplayName;
                _tmpDisplayName = _cursor.getString(_cursorIndexOfPhone);
                _item.setDisplayName(_tmpDisplayName);
                final String _tmpGroup;
                _tmpGroup = _cursor.getString(_cursorIndexOfOrgId);
                _item.setGroup(_tmpGroup);
                final char _tmpInitial;
                _tmpInitial = (char) _cursor.getInt(_cursorIndexOfFirstChar);
                _item.setInitial(_tmpInitial);
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfUserType);
                _item.setTag(_tmpTag);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfUserTypeName);
                _item.setCategory(_tmpCategory);
                final String _tmpSuffix;
                _tmpSuffix = _cursor.getString(_cursorIndexOfParentOrgUserList);
                _item.setSuffix(_tmpSuffix);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
