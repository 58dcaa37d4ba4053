package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import n.a.k.e_2;

public class ExternalFileProvider extends e_2 {
    public static final int MAX_PRIORITY = Integer.MAX_VALUE;

    @Override
    public String g(Context context, String s) {
        // Resolves s under the external storage root. For example, s = "logs" gives the root path
        // plus "/logs".
        File file = new File(Environment.getExternalStorageDirectory(), s);
        return file.getAbsolutePath();
    }

    @Override
    public int a() {
        return Integer.MAX_VALUE;//MAX_PRIORITY = Integer.MAX_VALUE
    }
}
