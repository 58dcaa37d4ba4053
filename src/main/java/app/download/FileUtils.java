package app.download;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static file helpers. Most I/O failures print the stack trace and return false instead of
 * throwing.
 */
public class FileUtils {

    /**
     * Utility class, don't instantiate me.
     */
    public FileUtils() {
        // Throws so that no instance can be created, even through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    // /////////////////////////////////////////////////////////////////////////
    // Interface
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Callback used when move dir or file.
     */
    public interface OverwriteCallback {
        /**
         * Return <tt>true</tt> to overwrite dir or file, <tt>false</tt> to skip
         * overwrite and continue move.
         *
         * @return <tt>true</tt> to overwrite dir or file, <tt>false</tt> to skip
         * overwrite and continue move
         */
        boolean isOverwrite();
    }


    // /////////////////////////////////////////////////////////////////////////
    // File information related
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Indicates if this file represents a file on the underlying file system.
     *
     * @param file The file.
     * @return {@code true} if the file exists, <tt>false</tt> if it does not
     * exist or its {@code file} is null
     */
    public static boolean exists(final File file) {
        return file != null && file.exists();
    }

    /**
     * Indicates if this file represents a file on the underlying file system.
     *
     * @param filePath The path of file.
     * @return {@code true} if the file exists, <tt>false</tt> if it does not
     * exist or its {@code filePath} is blank
     */
    public static boolean exists(final String filePath) {
        return exists(toFile(filePath));
    }

    /**
     * Tests whether the file is a directory.
     *
     * @param file The file.
     * @return {@code true} if the file exists and is a directory,
     * {@code false} otherwise
     */
    public static boolean isDirectory(final File file) {
        return file != null && file.exists() && file.isDirectory();
    }

    /**
     * Tests whether the file is a directory.
     *
     * @param dirPath The path of directory.
     * @return {@code true} if the file exists and is a directory,
     * {@code false} otherwise
     */
    public static boolean isDirectory(final String dirPath) {
        return isDirectory(toFile(dirPath));
    }

    /**
     * Tests whether the file is a normal file.
     *
     * @param file The file.
     * @return {@code true} if the file exists and is a normal file,
     * {@code false} otherwise
     */
    public static boolean isFile(final File file) {
        return file != null && file.exists() && file.isFile();
    }

    /**
     * Tests whether the file is a normal file.
     *
     * @param filePath The path of file.
     * @return {@code true} if the file exists and is a normal file,
     * {@code false} otherwise
     */
    public static boolean isFile(final String filePath) {
        return isFile(toFile(filePath));
    }


    // /////////////////////////////////////////////////////////////////////////
    // The path of file or directory related
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Returns the file.
     *
     * @param filePath The path of file.
     * @return the file
     */
    public static File toFile(final String filePath) {
        // A null, empty or whitespace-only path gives null. Every String overload built on this
        // then returns false.
        return isBlank(filePath) ? null : new File(filePath);
    }


    // /////////////////////////////////////////////////////////////////////////
    // Operate file related
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Returns the absolute path of cache dir.
     *
     * @param context The context.
     * @return the absolute path of cache dir
     */
    public static String getCacheDirPath(final Context context) {
        File cacheDir;
        // The external cache is used when storage is mounted or cannot be removed. Otherwise the
        // internal cache is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = context.getCacheDir();
        }

        File file = new File(cacheDir.getPath());
        // The path is returned whether or not mkdirs succeeded, so callers cannot assume the
        // directory exists.
        if (file.exists() || file.mkdirs()) {
            return file.getAbsolutePath();
        }
        return file.getAbsolutePath();
    }

    /**
     * Returns the absolute path of files dir.
     *
     * @param context The context.
     * @param dirname dirname The name of dir.
     * @return the absolute path of files dir.
     */
    public static String getFilesDirPath(final Context context, final String dirname) {
        String dirPath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            // getExternalFilesDir already includes dirname, while the internal fallback appends it
            // by hand.
            dirPath = context.getExternalFilesDir(dirname).getAbsolutePath();
        } else {
            dirPath = context.getFilesDir().getPath() + "/" + dirname;
        }

        File file = new File(dirPath);
        if (file.exists() || file.mkdirs()) {
            return file.getAbsolutePath();
        }
        return file.getAbsolutePath();
    }

    /**
     * Return whether the character sequence is blank: {@code true} if the
     * string is {@code null} or 0-length or contains only whitespace.
     *
     * @param str The character sequence.
     * @return {@code true} if the string is {@code null} or 0-length or contains
     * only whitespace.
     */
    public static boolean isBlank(final String str) {
        if (str == null)
            return true;
        int length = str.length();
        // Character.isWhitespace decides, so "  \t" counts as blank.
        for (int i = 0; i < length; ++i)
            if (!Character.isWhitespace(str.charAt(i)))
                return false;
        return true;
    }

    /**
     * Write the bytes of input stream to file.
     *
     * @param file The file.
     * @param is   The input of stream.
     * @return true if successfully, false otherwise.
     */
    public static boolean writeStreamToFile(final File file, final InputStream is) {
        // Truncates any existing file. The input stream is always closed, on failure too, so the
        // caller gives up ownership of it.
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            byte data[] = new byte[8192];
            int len;
            while ((len = is.read(data, 0, 8192)) != -1) {
                os.write(data, 0, len);
            }
            os.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Write the bytes of input stream to the file fileName in dir filePath.
     *
     * @param filePath  The path of dir.
     * @param fileName  The name of file.
     * @param is        The input of stream.
     * @param isForceUp True to overwrite the file, false to append to it.
     * @return true if successfully, false otherwise.
     */
    public static boolean writeFile(final String filePath, String fileName, final InputStream is,
                                    final boolean isForceUp) {
        // The directory is created if missing. isForceUp true truncates the file; false appends to
        // it, which is how a resumed download extends its partial file.
        File file = new File(filePath);
        if (!file.exists() && !file.mkdirs()) {
            return false;
        }
        File file1 = new File(filePath + File.separator + fileName);
        BufferedOutputStream fos = null;
        try {
            if (isForceUp) { // 覆盖写入，否则追加写入
                //文件不存在则创建
                if (!file1.exists() && !file1.createNewFile()) {
                    throw new IOException("can't create file: " + file1.getAbsolutePath());
                }
                fos = new BufferedOutputStream(new FileOutputStream(file1));
            } else {
                //文件不存在则创建
                if (!file1.exists() && !file1.createNewFile()) {
                    throw new IOException("can't create file: " + file1.getAbsolutePath());
                }
                fos = new BufferedOutputStream(new FileOutputStream(file1, true));
            }
            byte[] buf = new byte[8192];
            int len;
            while ((len = is.read(buf, 0, buf.length)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            // Only IOException is caught. Other exceptions reach the caller, but the input stream
            // is still closed in finally.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Get whether sd card mounted
     * @return true:mounted
     */
    public static boolean isSdCardMounted() {
        String externalStatus = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so read-only media gives false.
        if (externalStatus.equals(Environment.MEDIA_MOUNTED)) {// SDCard 已挂载
            return true;
        }
        return false;
    }

    /**
     * Copy the dir from srcDir to destDir.
     *
     * @param srcDir  The source dir.
     * @param destDir The destination dir.
     * @return true if successfully, false otherwise.
     */
    public static boolean copyDir(final File srcDir, final File destDir) {
        // Always overwrites: an existing destination is cleared before copying.
        return copyDirOverwrite(srcDir, destDir, false);
    }

    /**
     * Copy the dir from srcDir to destDir.
     *
     * @param srcDir    The source dir.
     * @param destDir   The destination dir.
     * @param callback  The callback for dir overwrite.
     * @return true if successfully, false otherwise.
     */
    public static boolean copyDirWithCallback(final File srcDir,
                                              final File destDir,
                                              final OverwriteCallback callback) {
        return copyDirImpl(srcDir, destDir, callback, false);
    }

    /**
     * Copy the dir from srcDir to destDir.
     *
     * @param srcDirPath  The path of source dir.
     * @param destDirPath The path of destination dir.
     * @return true if successfully, false otherwise.
     */
    public static boolean copyDir(final String srcDirPath,
                                  final String destDirPath) {
        return copyDir(toFile(srcDirPath), toFile(destDirPath));
    }

    /**
     * Copy the dir from srcDir to destDir.
     *
     * @param srcDirPath   The path of source dir.
     * @param destDirPath  The path of destination dir.
     * @param callback     The callback for dir overwrite.
     * @return true if successfully, false otherwise.
     */
    public static boolean copyDirWithCallback(final String srcDirPath,
                                              final String destDirPath,
                                              final OverwriteCallback callback) {
        return copyDirWithCallback(toFile(srcDirPath), toFile(destDirPath), callback);
    }

    /**
     * Copy the file from srcFile to destFile.
     *
     * @param srcFile  The source file.
     * @param destFile The destination file.
     * @return true if successfully, false otherwise.
     */
    public static boolean copyFile(final File srcFile, final File destFile) {
        return copyFileOverwrite(srcFile, destFile, false);
    }

    /**
     * Copy the file from srcFile to destFile.
     *
     * @param srcFile      The source file.
     * @param destFile     The destination file.
     * @param callback     The callback for file overwrite.
     * @return true if successfully, false otherwise.
     */
    public static boolean copyFileWithCallback(final File srcFile,
                                               final File destFile,
                                               final OverwriteCallback callback) {
        return copyFileImpl(srcFile, destFile, callback, false);
    }

    /**
     * Copy the file from srcFilePath to destFilePath.
     *
     * @param srcFilePath  The path of source file.
     * @param destFilePath The path of destination file.
     * @return true if successfully, false otherwise.
     */
    public static boolean copyFile(final String srcFilePath,
                                   final String destFilePath) {
        return copyFile(toFile(srcFilePath), toFile(destFilePath));
    }

    /**
     * Copy the file from srcFilePath to destFilePath.
     *
     * @param srcFilePath  The path of source file.
     * @param destFilePath The path of destination file.
     * @param callback     The callback for file overwrite.
     * @return true if successfully, false otherwise.
     */
    public static boolean copyFileWithCallback(final String srcFilePath,
                                               final String destFilePath,
                                               final OverwriteCallback callback) {
        return copyFileWithCallback(toFile(srcFilePath), toFile(destFilePath), callback);
    }

    /**
     * Copy the dir from srcDir to destDir.
     *
     * @param srcDir    The source dir.
     * @param destDir   The destination dir.
     * @param callback  The callback for dir overwrite.
     * @param isMove    True to move, false otherwise.
     * @return true if successfully, false otherwise.
     */
    public static boolean copyDirImpl(final File srcDir,
                                      final File destDir,
                                      final OverwriteCallback callback,
                                      final boolean isMove) {
        if (srcDir == null || destDir == null) return false;
        // destDir must not lie inside srcDir
        String srcPath = srcDir.getPath() + File.separator;
        // The trailing separator keeps sibling names apart. Example: src "/a/b/" is not found in
        // dest "/a/bc/", but is found in "/a/b/c/".
        String destPath = destDir.getPath() + File.separator;
        if (destPath.startsWith(srcPath)) return false;
        if (!srcDir.exists() || !srcDir.isDirectory()) return false;
        // With a null callback, or one that returns true, the existing destination is emptied and
        // refilled. With false it is left untouched and true is returned.
        if (destDir.exists()) {
            if (callback == null || callback.isOverwrite()) {
                if (!clearDir(destDir)) return false;
            } else {
                return true;
            }
        }
        if (!createDir(destDir)) return false;
        // listFiles returns null on an I/O error, which is treated like an empty directory.
        File[] files = srcDir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                // destPath already ends with a separator.
                File oneDestFile = new File(destPath + file.getName());
                if (file.isFile()) {
                    if (!copyFileImpl(file, oneDestFile, callback, isMove)) return false;
                } else if (file.isDirectory()) {
                    if (!copyDirImpl(file, oneDestFile, callback, isMove)) return false;
                }
            }
        }
        // For a move, the source is deleted only after every child copied. The first failure stops
        // and leaves the remaining source in place.
        return !isMove || deleteDirRecursive(srcDir);
    }

    /**
     * Copy the dir from srcDir to destDir.
     *
     * @param srcDir      The source dir.
     * @param destDir     The destination dir.
     * @param isMove      True to move, false otherwise.
     * @return true if successfully, false otherwise.
     */
    public static boolean copyDirOverwrite(final File srcDir,
                                           final File destDir,
                                           final boolean isMove) {
        return copyDirImpl(srcDir, destDir, new OverwriteCallback() {
            @Override
            public boolean isOverwrite() {
                return true;
            }
        }, isMove);
    }

    /**
     * Copy the file from src to dest.
     *
     * @param srcFile The source file.
     * @param destFile The destination file.
     * @param callback The callback for file overwrite.
     * @param isMove True to move, false otherwise.
     * @return true if successfully, false otherwise.
     */
    public static boolean copyFileImpl(final File srcFile,
                                       final File destFile,
                                       final OverwriteCallback callback,
                                       final boolean isMove) {
        if (srcFile == null || destFile == null) return false;
        // srcFile equals destFile then return false
        if (srcFile.equals(destFile)) return false;
        // srcFile doesn't exist or isn't a file then return false
        if (!srcFile.exists() || !srcFile.isFile()) return false;
        // Overwrite means delete first. If the delete fails, nothing is copied.
        if (destFile.exists()) {
            if (callback == null || callback.isOverwrite()) {
                if (!destFile.delete()) return false;
            } else {
                return true;
            }
        }
        if (!createDir(destFile.getParentFile())) return false;
        try {
            // A move copies, then deletes the source. If the delete fails, false is returned even
            // though the copy remains.
            return writeStreamToFile(destFile, new FileInputStream(srcFile))
                    && !(isMove && !deleteFile(srcFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copy the file from src to dest.
     *
     * @param srcFile     The source file.
     * @param destFile    The destination file.
     * @param isMove      True to move, false otherwise.
     * @return true if successfully, false otherwise.
     */
    public static boolean copyFileOverwrite(final File srcFile,
                                            final File destFile,
                                            final boolean isMove) {
        return copyFileImpl(srcFile, destFile, new OverwriteCallback() {
            @Override
            public boolean isOverwrite() {
                return true;
            }
        }, isMove);
    }

    // /////////////////////////////////////////////////////////////////////////
    // Create, delete, clear, move, copy related
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Create a dir.
     *
     * @param dir The dir.
     * @return {@code true} if the directory exists or is successfully created,
     * {@code false} otherwise
     */
    public static boolean createDir(final File dir) {
        // An existing plain file at this path gives false.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /**
     * Create a dir.
     *
     * @param dirPath The path of dir.
     * @return {@code true} if the directory exists or is successfully created,
     * {@code false} otherwise
     */
    public static boolean createDir(final String dirPath) {
        return createDir(toFile(dirPath));
    }

    /**
     * Create a file.
     *
     * @param file The file.
     * @return {@code true} if the file exists or is successfully created,
     * {@code false} otherwise
     */
    public static boolean createFile(final File file) {
        if (file == null) return false;
        // An existing directory at this path gives false.
        if (file.exists()) return file.isFile();
        if (!createDir(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Create a file.
     *
     * @param filePath The path of file.
     * @return {@code true} if the file exists or is successfully created,
     * {@code false} otherwise
     */
    public static boolean createFile(final String filePath) {
        return createFile(toFile(filePath));
    }

    /**
     * Recreate a file.
     *
     * @param file The file.
     * @return true if successfully, false otherwise.
     */
    public static boolean recreateFile(final File file) {
        if (file == null) return false;
        if (file.exists()) {
            // A non-empty directory cannot be deleted this way, so it gives false.
            if (!file.delete()) return false;
        }
        if (!createDir(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Recreate a file.
     *
     * @param filePath The path of file.
     * @return true if successfully, false otherwise.
     */
    public static boolean recreateFile(final String filePath) {
        return recreateFile(toFile(filePath));
    }

    /**
     * Delete the directory recursive
     *
     * @param dir The dir.
     * @return {@code true} if successfully deleted, {@code false} otherwise
     */
    public static boolean deleteDirRecursive(final File dir) {
        if (dir == null) return false;
        // A missing directory counts as deleted. A plain file is refused.
        if (!dir.exists()) return true;
        if (!dir.isDirectory()) return false;
        // 现在文件存在且是文件夹
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return dir.delete();
        }

        // Stops at the first failure, and entries already deleted stay deleted.
        for (File file : files) {
            if (file.isFile()) {
                if (!file.delete()) return false;
            } else if (file.isDirectory()) {
                if (!deleteDirRecursive(file)) return false;
            }
        }
        return dir.delete();
    }

    /**
     * Clear the directory.
     *
     * @param dir The dir.
     * @return true if successfully, false otherwise.
     */
    public static boolean clearDir(final File dir) {
        return clearDir(dir, new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return true;
            }
        });
    }

    /**
     * Clear the directory.
     *
     * @param dirPath The path of dir.
     * @return true if successfully, false otherwise.
     */
    public static boolean clearDir(final String dirPath) {
        return clearDir(toFile(dirPath));
    }

    /**
     * Delete the file
     *
     * @param file The file.
     * @return {@code true} if successfully deleted, {@code false} otherwise
     */
    public static boolean deleteFile(final File file) {
        // A missing file counts as deleted. A directory gives false.
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    /**
     * Delete the file
     *
     * @param filePath The path of file.
     * @return {@code true} if successfully deleted, {@code false} otherwise
     */
    public static boolean deleteFile(final String filePath) {
        return deleteFile(toFile(filePath));
    }

    public static boolean deleteFile(final String dirPath, final String fileName) {
        // TextUtils.isEmpty rejects null and "" but lets whitespace-only names through.
        if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(fileName)) {
            return false;
        }
        return deleteFile(new File(dirPath + File.separator + fileName).getPath());
    }

    /**
     * Clear the directory.
     *
     * @param dirPath The path of dir.
     * @param filter  The filter.
     * @return true if successfully, false otherwise.
     */
    public static boolean clearDir(final String dirPath, final FileFilter filter) {
        return clearDir(toFile(dirPath), filter);
    }

    /**
     * Clear the directory.
     *
     * @param dir    The dir.
     * @param filter The filter.
     * @return true if successfully, false otherwise.
     */
    public static boolean clearDir(final File dir, final FileFilter filter) {
        if (dir == null) return false;
        // The directory itself is kept. The filter is applied only to direct children, and an
        // accepted subdirectory is removed whole.
        if (!dir.exists()) return true;
        if (!dir.isDirectory()) return false;
        // 现在文件存在且是文件夹
        File[] files = dir.listFiles();
        // An empty directory, or a null listing, is already cleared.
        if (files == null || files.length == 0) return true;
        for (File file : files) {
            if (!filter.accept(file)) continue;
            if (file.isFile()) {
                if (!file.delete()) return false;
            } else if (file.isDirectory()) {
                if (!deleteDirRecursive(file)) return false;
            }
        }
        return true;
    }

}
