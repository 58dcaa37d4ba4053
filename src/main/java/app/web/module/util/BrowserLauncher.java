package app.web.module.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;

import app.util.FileUriUtil;
import app.util3.ToastUtils;

/**
 * Opens a web address or a downloaded file with another app (the system browser or viewer).
 */
public class BrowserLauncher {

    public static void open(Activity activity, String action, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.show("文件地址为空");
            return;
        }
        Intent intent = new Intent(TextUtils.isEmpty(action) ? Intent.ACTION_VIEW : action);
        if (filePath.startsWith("http") || filePath.startsWith("content:")) {
            intent.setData(Uri.parse(filePath));
        } else {
            File file = new File(filePath.replace("file://", ""));
            String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
            intent.setDataAndType(FileUriUtil.getFileUri(activity, file), type == null ? "*/*" : type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            ToastUtils.show("没有可以打开的应用");
        }
    }
}
