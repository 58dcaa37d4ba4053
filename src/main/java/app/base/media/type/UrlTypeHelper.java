package app.base.media.type;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Tells a media URL's kind from its path's extension: 1 audio, 2 video, 0 anything else.
 */
public class UrlTypeHelper {
    public static final List<String> AUDIO = Arrays.asList("mp3", "m4a", "aac", "wav", "amr", "ogg");
    public static final List<String> VIDEO = Arrays.asList("mp4", "m3u8", "flv", "avi", "mov", "3gp", "mkv");

    public static int getUrlType(String url) {
        String path = Uri.parse(url).getPath();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        String extension = dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
        return AUDIO.contains(extension) ? 1 : VIDEO.contains(extension) ? 2 : 0;
    }
}
