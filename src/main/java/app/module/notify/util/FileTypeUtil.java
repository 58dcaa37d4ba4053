package app.module.notify.util;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * File types of notice attachments: the type is the file's extension (as in "jpg", "pdf").
 */
public class FileTypeUtil {
    public static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    public static boolean isImage(String fileType) {
        return fileType != null && IMAGES.contains(fileType.toLowerCase(Locale.ROOT));
    }
}
