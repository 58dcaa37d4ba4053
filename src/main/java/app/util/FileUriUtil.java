package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Descrip：安装apk需要用到Uri
 */
public class FileUriUtil {

    public static Uri getFileUri(Context context, File file){
        Uri uri ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //适配 7.0 之后不让应用访问私有目录
            try {
                // The authority is the package name plus ".fileprovider"; a file outside the
                // provider's configured roots throws IllegalArgumentException.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            } catch (IllegalArgumentException e) {
                //File provider: Failed to find configured root that contains
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                uri = Uri.fromFile(file);
            }
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

}
