/*
 * Stores BdDevice rows through an ORMLite Dao taken from the TempStatDb default instance, with
 * lookup and deletion keyed on the mac column. One lazily created instance is shared, and each
 * call fetches the Dao afresh. SQL errors are printed and swallowed, and queries return null
 * instead of throwing.
 */
package app.bluetooth.db.dao;

import com.valrivel.lib_bt.db.bean.BdDevice;

import app.tempstat.db.TempStatDb;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class BdDeviceDao {

    public static BdDeviceDao instance;

    /**
     * The method is synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized BdDeviceDao getInstance() {
        if (instance == null) {
            synchronized (TempStatDb.class) {
                if (instance == null) {
                    instance = new BdDeviceDao();
                }
            }
        }
        return instance;
    }

    public Dao<BdDevice, Integer> dao;

    public Dao<BdDevice, Integer> getDao() throws SQLException {
        return dao = TempStatDb.getDefaultInstance().getDao(BdDevice.class);
    }

    public void insert(BdDevice bdDevice) {
        try {
            // Uses createOrUpdate, so saving a device whose id already exists replaces that row
            // instead of adding another.
            getDao().createOrUpdate(bdDevice);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<BdDevice> getAll() {
        try {
            return getDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<BdDevice> findByMac(String mac) {
        try {
            // An exact match on mac. An empty list means no device was found, while null means the
            // query failed.
            return getDao().queryBuilder()
                    .where()
                    .eq("mac", mac)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void deleteByMac(String mac) {
        try {
            // Removes all rows with this mac in one statement; if nothing matches, nothing is
            // deleted.
            DeleteBuilder<BdDevice, Integer> builder = getDao().deleteBuilder();
            builder.where().eq("mac", mac);
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
