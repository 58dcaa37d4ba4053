/*
 * Supplies a per-user main database and a statistics database shared by all users. Both are opened
 * through their getInstance methods with the application context and a file name.
 */
package app.storage;

import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_db.StaticDatabase;
import com.valrivel.lib_db.UxinDatabase;

import app.util.UserInfoHelper;

public class DatabaseHelper {

    /**
     * 获得uxin数据库
     */
    public static UxinDatabase getUxinDatabase() {
        // The file name embeds the current user name, so each user has a separate file; for
        // example, user "u1" gets "uxin_databaseu1.db".
        String dataName = "uxin_database" + UserInfoHelper.getUserName() + ".db";
        return UxinDatabase.getInstance(BaseApplication.getInstance(), dataName);
    }

    public static UxinDatabase getDatabase() {
        return getUxinDatabase();
    }

    /**
     * 获得统计数据库
     */
    public static StaticDatabase getStaticDatabase() {
        String dataName = "uxin_static.db";
        return StaticDatabase.getInstance(BaseApplication.getInstance(), dataName);
    }

    /**
     * 清除uxin数据库实例
     */
    public static void clearUxinDatabase(){
        UxinDatabase.setInstance(null);
    }
}
