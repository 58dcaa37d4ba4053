/*
 * Stores the upload-enabled flag in AppConfig2, after first creating the TempStatDb instance with
 * the given context.
 */
package app.bluetooth2;

import android.content.Context;

import app.tempstat.db.TempStatDb;
import app.util3.AppConfig2;

public class UploadSettings {

    public static void setUploadEnabled(Context context, boolean enable) {
        TempStatDb.getInstance(context);
        AppConfig2.get().setUploadEnabled(enable);
    }
}
