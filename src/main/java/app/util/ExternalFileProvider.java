/*
 * A skin loader that resolves a skin name to a file of that name in the external storage root, and
 * reports Integer.MAX_VALUE as its type.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import skin.support.load.SkinSDCardLoader;

public class ExternalFileProvider extends SkinSDCardLoader {
    public static final int MAX_PRIORITY = Integer.MAX_VALUE;

    @Override
    public String getSkinPath(Context context, String s) {
        File file = new File(Environment.getExternalStorageDirectory(), s);
        return file.getAbsolutePath();
    }

    @Override
    public int getType() {
        return Integer.MAX_VALUE;//MAX_PRIORITY = Integer.MAX_VALUE
    }
}
