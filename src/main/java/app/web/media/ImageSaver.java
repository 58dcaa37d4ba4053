/*
 * Saves an image from the web page to the device picture folder and registers it in the system
 * gallery. showSaveDialog offers a one-item menu, and saveWithPermission asks for write-storage
 * permission. Once permission is granted, saveImageToAlbum either decodes a base64 data URI to a
 * file or downloads the URL to a file named after its last path segment. Both branches then call
 * insertToGallery and toast the saved path. The activity field is overwritten on each public call
 * and is the context the later save steps use.
 */
package app.web.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.solrino.module_web.R;

import app.permission.PermissionLists;
import app.permission.PermissionUtil;
import app.util2.Base64Util;
import app.util2.FileDownloader;
import app.util2.ImageFileUtil;
import app.util3.ToastUtils;
import app.util3.AppConfig2;
import app.util3.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {

    public Activity activity;

    /**
     * 展示保存图片弹框
     *
     * @param activity 等于null则已经end
     */
    public boolean showSaveDialog(Activity activity, String imgUrl) {

        // False tells the caller that no dialog was shown.
        if (activity == null) {
            ToastUtils.show("依赖窗口不存在");
            return false;
        }

        this.activity = activity;

        String[] listItems = new String[]{"保存图片"};
        AlertDialog.Builder listDialog = new AlertDialog.Builder(this.activity);
        // The menu has a single entry, so any tap starts the save. The click uses the stored
        // activity field, not the method parameter.
        listDialog.setItems(listItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ImageSaver.this.saveWithPermission(ImageSaver.this.activity, imgUrl);
            }
        });
        AlertDialog listDialogDialog = listDialog.create();
        listDialogDialog.show();

        return true;
    }

    /**
     * 存储权限验证
     *
     * @param activity 等于null则已经end
     */
    public void saveWithPermission(Activity activity, String imgUrl) {
        if (activity == null) {
            ToastUtils.show("依赖窗口不存在");
            return;
        }

        this.activity = activity;
        // onDenied only shows a toast, so nothing is written without the permission.
        PermissionUtil.getInstance().requestPermissionsRes(activity, PermissionLists.writeStoragePermissions,
                R.string.permission_storage_for_save_pic, R.string.permission_storage_for_save_pic_deny, new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        saveImage(ImageSaver.this, imgUrl);
                    }

                    @Override
                    public void onDenied() {
                        AppConfig2.showToast("缺少存储权限，保存失败！");
                    }
                });
    }

    //**************************************************************************************************************************************
    // 实现部分
    //**************************************************************************************************************************************

    private boolean hasStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        int read = context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
        int write = context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        return read == PackageManager.PERMISSION_GRANTED && write == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 将图片文件插入系统图库
     *
     * @param context 接受保存图片信息的Context对象
     * @param path    图片文件的路径字符串
     */
    private void insertToGallery(Context context, String path) {
        // 校验参数是否为空
        if (path == null || path.length() == 0 || context == null) {
            return;
        }
        try {
            // The image is inserted into MediaStore, and a broadcast then asks for the file to be
            // indexed. API 19 and above send a per-file scan; older versions send a mounted
            // broadcast. Any failure is printed and swallowed, so callers still toast success.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), path, "", "");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 发送媒体扫描广播，扫描指定的文件
                Intent scanMediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(path)); // 将路径解析为Uri
                scanMediaIntent.setData(uri); // 为Intent设置一个路径Uri
                context.sendBroadcast(scanMediaIntent);
            } else {// 低版本发送媒体挂载广播，刷新图库
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse(path)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveImageToAlbum(String imgUrl) {
        // Both branches write into this directory.
        final String saveDir = PathUtils.getPictureDir();

        if (imgUrl == null) {
            ToastUtils.show("图片链接无效");
        } else if (imgUrl.startsWith("data:")) {
            // The regex strips a prefix such as data:image/png;base64, so only the base64 payload
            // is decoded.
            byte[] data = Base64Util.decode(imgUrl.replaceFirst("data:image\\/\\w+;base64,", ""));
            // An empty hint is passed because a data URI has no file name to reuse.
            String imageFileName = ImageFileUtil.createImageFileName("");
            final File outImage = new File(saveDir, imageFileName);

            try {
                FileOutputStream fos = new FileOutputStream(outImage);
                // Closing in finally releases the stream even if the write throws. The IOException
                // is then caught below and shown as a failure toast.
                try {
                    fos.write(data);
                } finally {
                    fos.close();
                }
                String path = outImage.getAbsolutePath();
                insertToGallery(this.activity, path);
                ToastUtils.show("图片已保存到相册" + path);
            } catch (IOException e) {
                ToastUtils.show("保存失败");
                e.printStackTrace();
            }
        } else {
            // 获取图片存储路径
            String lastPathSegment = Uri.parse(imgUrl).getLastPathSegment();
            // Network images take their name hint from the URL's last path segment; a URL ending
            // in /p/cat.jpg gives cat.jpg to createImageFileName.
            String imageFileName = ImageFileUtil.createImageFileName(lastPathSegment);
            final File target = new File(saveDir, imageFileName);

            FileDownloader.download(this.activity, imgUrl, target, new FileDownloader.Callback() {
                @Override
                public void onSuccess() {
                    String path = target.getAbsolutePath();
                    //通知图库更新
                    notifyGallery(ImageSaver.this, activity, path);
                    // Toasts are posted through runOnUiThread so they appear on the UI thread
                    // whichever thread the downloader calls back on. activity here is the outer
                    // field.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show("图片已保存到相册" + path);
                        }
                    });
                }

                @Override
                public void onError(int i, Exception e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show("保存失败");
                        }
                    });
                }
            });
        }
    }

    /**
     * Static pass-throughs called from the anonymous callbacks; each one delegates to the instance
     * method of the given saver.
     */
    private static void notifyGallery(ImageSaver imageSaver, Context context, String path) {
        imageSaver.insertToGallery(context, path);
    }

    private static void saveImage(ImageSaver imageSaver, String imgUrl) {
        imageSaver.saveImageToAlbum(imgUrl);
    }
}
