package app.util3;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Local file facts by path: name, extension (with its dot), MIME type, size, and whether the file
 * (or, for a new file, its folder) can be written.
 */
public class FileUtils {

    public static String getFileName(String path) {
        return TextUtils.isEmpty(path) ? "" : new File(path).getName();
    }

    /** ".pdf" for "a/b.report.pdf"; "" when the name has no dot. */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot).toLowerCase();
    }

    public static String getFileType(String path) {
        String ext = getFileExtension(path);
        String type = ext.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.substring(1));
        return type == null ? "" : type;
    }

    /** Size in bytes; 0 for a missing file. */
    public static long getFileSize(String path) {
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        return file != null && file.isFile() ? file.length() : 0;
    }

    public static boolean canWrite(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File target = file.exists() ? file : file.getParentFile();
        return target != null && target.exists() && target.canWrite();
    }
}
