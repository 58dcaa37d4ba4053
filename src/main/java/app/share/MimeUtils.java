/*
 * Reports audio only when MimeTypeUtils.getMimeType returns a non-null value starting with audio/.
 */
package app.share;

import app.util.file.MimeTypeUtils;

public class MimeUtils {
    public static boolean isAudio(String mimeType){
        String type = MimeTypeUtils.getMimeType(mimeType);
        return type!=null && type.startsWith("audio/");
    }
}
