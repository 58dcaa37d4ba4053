package com.core.support.file;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

import app.util.FileUriUtil;
import app.util3.ToastUtils;

/**
 * Opens a downloaded file in an app that views its type.
 */
public class FileOpenHelper {

    /** fileType is the file's extension; an unknown one is offered to any app. */
    public static void openFile(Context context, File file, String fileType) {
        String mime = fileType == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType.toLowerCase(Locale.ROOT));
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileUriUtil.getFileUri(context, file), mime == null ? "*/*" : mime)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("没有可以打开此文件的应用");
        }
    }
}
