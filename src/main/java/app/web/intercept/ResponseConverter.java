package app.web.intercept;

import android.webkit.MimeTypeMap;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Turns a cached file into the web view's response.
 */
public class ResponseConverter {

    public static WebResourceResponse toWebResourceResponse(File file) {
        if (file == null) {
            return null;
        }
        try {
            return new WebResourceResponse(mimeType(file), "UTF-8", new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    public static String mimeType(File file) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (type == null) {
            type = "js".equals(ext) ? "application/javascript" : "css".equals(ext) ? "text/css" : "application/octet-stream";
        }
        return type;
    }
}
