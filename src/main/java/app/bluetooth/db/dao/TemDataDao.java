/*
 * Reads and writes TemData rows through an ORMLite Dao taken from the TempStatDb default instance,
 * shared as one lazily created object. Every method fetches the Dao again, catches SQLException
 * and prints it. It then either does nothing or returns null, so callers see null rather than an
 * exception when a query fails.
 */
package app.bluetooth.db.dao;

import com.valrivel.lib_bt.db.bean.TemData;

import app.tempstat.db.TempStatDb;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class TemDataDao {

    public static TemDataDao instance;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized TemDataDao getInstance() {
        if (instance == null) {
            synchronized (TempStatDb.class) {
                if (instance == null) {
                    instance = new TemDataDao();
                }
            }
        }
        return instance;
    }

    public Dao<TemData, Integer> dao;

    /**
     * Looks up the Dao on every call and stores it in the field. TempStatDb must already have a
     * default instance.
     */
    public Dao<TemData, Integer> getDao() throws SQLException {
        return dao = TempStatDb.getDefaultInstance().getDao(TemData.class);
    }

    public void insert(TemData data) {
        try {
            // create always inserts a new row, unlike save below, which updates the row when its
            // id already exists.
            getDao().create(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void save(TemData data) {
        try {
            getDao().createOrUpdate(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<TemData> getAll() {
        try {
            return getDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<TemData> findByState(int state) {
        try {
            // Returns records with the given uploadState, newest first, by ordering on time
            // descending.
            return getDao().queryBuilder()
                    .orderBy("time", false)
                    .where()
                    .eq("uploadState", state)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<TemData> findRecentByState(int state) {
        try {
            // Uses the same filter capped at five rows. For example, with eight matching records,
            // only the five with the latest time are returned.
            return getDao().queryBuilder().limit(5L).orderBy("time", false)
                    .where()
                    .eq("uploadState", state)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void updateRecord(TemData temData) {
        try {
            // update writes by id, so the record must already have been stored.
            getDao().update( temData);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // 删除 uploadState 为 1 的记录
    public void markUploaded() {
        try {
            DeleteBuilder<TemData, Integer> builder = getDao().deleteBuilder();
            builder.where().eq("uploadState", 1);
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
