/*
 * Frees and measures the app's cache storage. clearCache empties the internal cache directory, the
 * external one when storage is mounted, and the picture selector's cache when write permission is
 * granted. getTotalCacheSize adds up file lengths under the internal cache directory and, if
 * storage is mounted, the external one, using the recursive getDirSize, and renders the byte total
 * with formatSize.
 */
package app.cache;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 清除与统计应用缓存,包括应用内部cache目录以及外部sd卡中的cache目录.
 */
public final class CacheCleaner {

    /**
     * 清除缓存
     */
    public static void clearCache(Context context) {
        // Only files are deleted. The cache directories and every subdirectory under them stay in
        // place, left empty.
        deleteRecursively(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(context.getExternalCacheDir());
        }
        // This check is separate from the mount check above, so the picture selector's files are
        // removed whenever the permission is granted.
        if (PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureFileUtils.deleteAllCacheDirFile(context);
        }
    }

    /**
     * 递归删除目录下的文件,目录本身保留
     */
    public static boolean deleteRecursively(File file) {
        // Returns the delete result only for a plain file. Null and directories give false even
        // when every child was removed, because the children's results are ignored.
        if (file != null) {
            if (file.isDirectory()) {
                String[] children = file.list();
                if (children != null) {
                    for (String name : children) {
                        deleteRecursively(new File(file, name));
                    }
                }
            } else {
                return file.delete();
            }
        }
        return false;
    }

    /**
     * 获取文件夹大小
     */
    public static long getDirSize(File dir) {
        long dirSize = 0;
        try {
            // A null dir throws here and the exception is caught below, so a missing external
            // cache directory counts as 0. An error partway through the walk keeps the sum
            // gathered so far.
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        dirSize += getDirSize(file);
                    } else {
                        dirSize += file.length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dirSize;
    }

    /**
     * 格式化文件大小
     */
    public static String formatSize(double value) {
        // Values below 1024 bytes give "0 B". Otherwise the largest unit whose value is at least 1
        // is used, rounded half-up to two places. For example, 1536 gives 1.5 KB, shown as
        // "1.50KB", and 5242880 gives 5 MB, shown as "5.00M".
        double kiloByte = value / 1024;
        if (kiloByte < 1) {
            return "0 B";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString hands BigDecimal the shortest decimal form of the double, so the
            // rounding works on the printed digits.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * 获取缓存大小
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getDirSize(context.getCacheDir());

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getDirSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }
}
