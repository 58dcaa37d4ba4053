/*
 * Creates the TempStatDb instance using the application's context rather than the passed object
 * itself.
 */
package app.bluetooth.startup;

import android.app.Application;

import app.tempstat.db.TempStatDb;

public class DbInitializer {

    public static void initDatabase(Application context) {
        TempStatDb.getInstance(context.getApplicationContext());
    }
}
