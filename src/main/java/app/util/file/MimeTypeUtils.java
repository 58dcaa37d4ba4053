package app.util.file;

import android.webkit.MimeTypeMap;

/**
 * The MIME type a file name or URL stands for, from its extension; null when unknown.
 */
public class MimeTypeUtils {

    public static String getMimeType(String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        return ext == null || ext.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
    }
}
