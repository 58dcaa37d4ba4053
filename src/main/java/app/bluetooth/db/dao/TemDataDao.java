package app.bluetooth.db.dao;

import com.valrivel.lib_bt.db.bean.TemData;

import app.tempstat.db.TempStatDb;
import d.r.a.b.f_2;
import d.r.a.g.d_2;

import java.sql.SQLException;
import java.util.List;

/**
 * Singleton access to stored TemData rows. SQL errors are printed, and the query methods then
 * return null.
 */
public class TemDataDao {

    public static TemDataDao instance;

    /**
     * Created on first use; the method is synchronized, so only one instance is made.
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

    public f_2<TemData, Integer> dao;

    public f_2<TemData, Integer> getDao() throws SQLException {
        // Fetched on each call, so a replaced default TempStatDb is picked up.
        return dao = TempStatDb.getDefaultInstance().c(TemData.class);
    }

    public void insert(TemData data) {
        try {
            // insert and save take different DAO calls; keep them distinct.
            getDao().J(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void save(TemData data) {
        try {
            getDao().v0(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<TemData> getAll() {
        try {
            return getDao().Z();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<TemData> findByState(int state) {
        try {
            return getDao().W()
                    .V("time", false)
                    .n()
                    .l("uploadState", state)
                    .R();
        } catch (SQLException e) {
            e.printStackTrace();
            // null on error, so callers must handle it separately from an empty result.
            return null;
        }
    }

    public List<TemData> findRecentByState(int state) {
        try {
            return getDao().W().R(5L).V("time", false)
                    .n()
                    .l("uploadState", state)
                    .R();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void updateRecord(TemData temData) {
        try {
            // Failures are printed only, so the caller's object may differ from the stored row.
            getDao().update( temData);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // 删除 uploadState 为 1 的记录
    public void markUploaded() {
        // Despite the method name, callers rely on the effect described above for state 1.
        try {
            d_2<TemData, Integer> builder = getDao().c0();
            builder.n().l("uploadState", 1);
            builder.o();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
