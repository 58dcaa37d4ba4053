/*
 * OrmLite helper for the tem_stat_db SQLite database, which holds the TemData and BdDevice tables
 * and is shared through a static instance. getInstance builds the helper once and stores the
 * context. getDefaultInstance reuses that stored context, so it needs an earlier getInstance or
 * constructor call. getDao caches one DAO per entity class, so repeated lookups return the same
 * object.
 */
package app.tempstat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valrivel.lib_bt.db.bean.BdDevice;
import com.valrivel.lib_bt.db.bean.TemData;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 温度数据库
 */
public class TempStatDb extends OrmLiteSqliteOpenHelper {

    /**
     * Set by every constructor call and read by getDefaultInstance.
     */
    public static Context appContext;
    public static TempStatDb instance;
    public static final String DB_NAME="tem_stat_db";
    /**
     * Raising this value makes onUpgrade run on existing databases, which discards their stored
     * rows.
     */
    public static final int DB_VERSION=1;

    public TempStatDb(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        appContext=context;
    }

    //所有的表创建放在这里,
    //如果表结构修改，仅需修改这里面 DB_VERSION
    //并重新启动程序

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connection) {
        createTables();
    }

    private void createTables(){
        try {
            // Uses the inherited connectionSource field, not onCreate's connection argument. A
            // failure on TemData skips creating BdDevice.
            TableUtils.createTable(connectionSource, TemData.class);
            TableUtils.createTable(connectionSource, BdDevice.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static TempStatDb getDefaultInstance() {
        instance=getInstance(appContext);
        return instance;
    }

    public static synchronized TempStatDb getInstance(Context context){
        if(instance==null){
            synchronized (TempStatDb.class){
                if(instance==null){
                    instance=new TempStatDb(context);
                }
            }
        }
        return instance;
    }

    /**
     * Runs when DB_VERSION changes. Both tables are dropped, then onCreate rebuilds them. A
     * SQLException skips the remaining steps.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connection, int oldVersion, int newVersion) {

        try {
            TableUtils.dropTable(connection,TemData.class,true);
            TableUtils.dropTable(connection, BdDevice.class,true);
            onCreate(db,connection);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Keyed by simple class name, so two entity classes with the same simple name would share one
     * entry.
     */
    public Map<String, Dao> daoCache=new HashMap<>();

    /**
     * Synchronized so that concurrent first lookups for a class build only one DAO.
     */
    @Override
    public synchronized Dao getDao(Class aClass) throws SQLException {

        Dao mDao=null;

        String key=aClass.getSimpleName();
        if (daoCache.containsKey(key)) {
            mDao = daoCache.get(key);
        }

        // A missing or null entry is built by super.getDao and stored. Later calls return that same
        // object.
        if (mDao == null) {
            mDao=super.getDao(aClass);
            daoCache.put(key,mDao);
        }
        return  mDao;
    }

    @Override
    public void close() {
        super.close();
        for(String k:daoCache.keySet()){
            Dao dao=daoCache.get(k);

        }
    }

}
