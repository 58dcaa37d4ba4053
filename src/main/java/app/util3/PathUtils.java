package app.util3;

import android.os.Environment;

import com.valrivel.utils.Utils;

import java.io.File;

/**
 * Folders the app saves into.
 */
public class PathUtils {

    /** The app's pictures folder (made when missing). */
    public static String getPictureDir() {
        File dir = Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(Utils.getApp().getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
