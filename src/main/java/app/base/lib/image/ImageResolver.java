package app.base.lib.image;

import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A page cannot read the app's local files: a chosen picture is handed to it as a data URL.
 */
public class ImageResolver {

    /** "data:image/...;base64,..." of the local picture, or "" when it cannot be read. */
    public static String resolveLocalImage(String path) {
        File file = TextUtils.isEmpty(path) ? null : new File(path.replace("file://", ""));
        if (file == null || !file.isFile()) {
            return "";
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0; ) {
                off += n;
            }
            return "data:" + (type == null ? "image/jpeg" : type) + ";base64," + Base64.encodeToString(data, 0, off, Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }
}
