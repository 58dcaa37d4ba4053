/*
 * Picks the directory for cached images: an "images" folder under the app's external cache when
 * external storage reports mounted, else under the internal cache directory.
 */
package com.valrivel.lib_base.config;

import android.content.Context;
import android.os.Environment;

public class FileCacheConfig {

    /**
     * Read from the system property, which is "/" on Android.
     */
    public static final String FILE_SEP = System.getProperty("file.separator");


    /**
     *  缓存的路径
     */
    public static String getImageCachePath(Context context) {
        String imagePath;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            imagePath = context.getExternalCacheDir() + FILE_SEP + "images";
        } else {
            //没有挂载SD卡，无法写文件
            imagePath = context.getCacheDir() + FILE_SEP + "images";
        }

        return imagePath;
    }
}
