package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names and saves picture files.
 */
public class ImageFileUtil {

    /** "IMG_<time>" for pictures without a name of their own. */
    public static String generateFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /** The picture's own file name, or a generated ".jpg" name when it has no extension. */
    public static String createImageFileName(String name) {
        if (TextUtils.isEmpty(name) || !name.contains(".")) {
            return generateFileName() + ".jpg";
        }
        return name;
    }

    public static File getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return dir;
    }

    /** Saves the bitmap as JPEG; the file's path, or "" when there is no bitmap or it can't be written. */
    public static String saveBitmap(Bitmap bitmap, File dir, String name) {
        if (bitmap == null) {
            return "";
        }
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }
}
