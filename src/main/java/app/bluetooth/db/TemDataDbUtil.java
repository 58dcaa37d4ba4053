/*
 * Static shortcuts over the shared TemDataDao for reading temperature records by upload state and
 * for changing or clearing that state. Any query may return null on a database error.
 */
package app.bluetooth.db;

import com.valrivel.lib_bt.db.bean.TemData;

import app.bluetooth.db.dao.TemDataDao;

import java.util.List;

public class TemDataDbUtil {

    public static List<TemData> queryAll() {
        return TemDataDao.getInstance().getAll();
    }

    public static List<TemData> queryByState(int uploadState) {
        return TemDataDao.getInstance().findByState(uploadState);
    }

    public static List<TemData> queryRecent(int uploadState) {
        return TemDataDao.getInstance().findRecentByState(uploadState);
    }

    public static void setUploadState(TemData data, int uploadState) {
        TemDataDao dao = TemDataDao.getInstance();
        // The caller's object is changed first and then written with update, so it must already be
        // stored.
        data.setUploadState(uploadState);
        dao.updateRecord(data);
    }

    public static void markNotUploaded(TemData data) {
        TemDataDao dao = TemDataDao.getInstance();
        // The value -1 is written with createOrUpdate, so a record not yet in the table is
        // inserted.
        data.setUploadState(-1);
        dao.save(data);
    }

    public static void markAllUploaded() {
        // Deletes the rows whose uploadState is 1 rather than changing any state.
        TemDataDao.getInstance().markUploaded();
    }
}
