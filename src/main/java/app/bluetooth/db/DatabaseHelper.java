/*
 * A plain SQLiteOpenHelper whose only schema is a one-column search_history table of keywords,
 * built when the database is first created.
 */
package app.bluetooth.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Used by the two-argument constructor. Every constructor ends in the four-argument one, with
     * a null cursor factory unless one is given.
     */
    public static final int VERSION = 1;

    public DatabaseHelper(Context context, String name) {
        this(context, name, VERSION);
    }

    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // There is no primary key or uniqueness, so the same keyword can be stored more than once.
        String sql = "create table search_history(" +
                "keyword varchar(50))";
        sqLiteDatabase.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
