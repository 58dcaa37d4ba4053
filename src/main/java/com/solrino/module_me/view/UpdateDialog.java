/*
 * Centered popup that offers an app update. It shows optional release notes, downloads the package
 * file when the update button is tapped, tracks progress on a bar and in the button text, and then
 * starts the system installer. The downloading and downloaded flags decide what a tap does: taps
 * during a download are ignored, and a finished download is installed without fetching it again.
 * setDownloadUrl and setContent must be called before the popup is created, since onCreate and the
 * download read them. Dismissing the popup calls cancel on the download manager for the same URL.
 */
package com.solrino.module_me.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.solrino.module_me.R;

import app.util.FileUriUtil;
import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.FileUtils;
import app.push.util.Logger2;
import app.util3.ResourceUtils;

import java.io.File;

/**
 * 升级弹框
 */
public final class UpdateDialog extends CenterPopupView implements View.OnClickListener{

    public Activity activity;

    public TextView contentView;
    public ProgressBar progressBar;
    public TextView updateButton;
    public TextView closeButton;
    public TextView hintView;

    public String downloadUrl;
    public CharSequence content;

    /** 此版本安装包是否已成功下载下载 */
    public boolean downloaded = false;
    /** 此版本安装包是否正在下载 */
    public boolean downloading = false;

    public File apkFile;


    public UpdateDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    private void downloadApk() {
        String dir = FileUtils.getCacheDirPath(getContext());

        // The target is a fixed name in the cache directory, so onClick and installApk can find
        // the file without the path reported to the listener.
        apkFile = new File(dir, "\u4f18\u6559\u4fe1\u4f7f.apk");

        DownloadManager.getInstance().start(activity, downloadUrl, dir, "\u4f18\u6559\u4fe1\u4f7f.apk", new DownloadListener() {
            @Override
            public void onStart() {
                // The close button stays hidden for the whole download, so the user cannot dismiss
                // through it until an error shows it again.
                downloading = true;
                downloaded = false;

                closeButton.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                updateButton.setText(R.string.me_update_status_start);
            }

            @Override
            public void onProgress(long current, long count) {
                // Percent from bytes, computed in double before the int cast; e.g. current 512 and
                // count 2048 give 0.25 * 100 = 25.
                final int progress = (int) ((double) current / count * 100.0);

                Logger2.warn("onProgress",""+progress);

                updateButton.setText(String.format(ResourceUtils.getString( R.string.me_update_status_running), progress));

                progressBar.setProgress(progress);
            }

            @Override
            public void onSuccess(String path) {
                updateButton.setText(R.string.me_update_status_successful);

                // downloading stays true here, but downloaded now takes priority in onClick, so
                // later taps install instead of downloading again.
                downloaded = true;

                installApk();
            }

            @Override
            public void onPause() {}

            @Override
            public void onCancel() {}

            @Override
            public void onError(String message) {
                // Removes the partial file, resets the bar and shows the close button again;
                // clearing downloading lets the next tap restart the download.
                updateButton.setText(R.string.me_update_status_failed);
                // 删除这个下载错误的文件
                try {
                    apkFile.delete();
                } catch (Exception e) {
                    Logger2.warn("UpdateDialog --delete file fail");
                }

                progressBar.setProgress(0);
                progressBar.setVisibility(GONE);
                closeButton.setVisibility(VISIBLE);
                downloading = false;
            }
        });
    }

    private void installApk() {

        // On Android 8.0 and later, without permission to install packages, this opens this app's
        // unknown-sources settings page and returns. The user then taps update again, and with
        // downloaded true and the file present, onClick calls installApk once more.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !activity.getPackageManager().canRequestPackageInstalls()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 跳转到允许安装应用的系统设置页
                Uri packageUri = Uri.parse("package:" + getContext().getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES , packageUri);
                activity.startActivity(intent);
            }

            return;
        }

        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);

        Uri apkFileUri;
        // 判读版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkFileUri = FileUriUtil.getFileUri( getContext(), apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }else {
            apkFileUri = Uri.fromFile(apkFile);
        }

        intent.setDataAndType(apkFileUri, "application/vnd.android.package-archive");
        // The new-task flag starts the installer as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 跳转界面
        activity.startActivity(intent);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Passes downloadUrl so the manager cancels the transfer registered under that URL when
        // the popup closes.
        DownloadManager.getInstance().cancel(downloadUrl, true);
    }

    public UpdateDialog setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public UpdateDialog setContent(CharSequence content) {
        this.content = content;
        return this;
    }



    @Override
    public int getImplLayoutId() {
        return R.layout.me_dialog_upload;
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == updateButton) {
            // Three cases: downloaded with the file present installs; downloaded but with the file
            // gone downloads again; not yet downloaded starts a download unless one is already
            // running.
            if (downloaded) {
                if (apkFile.isFile()) {
                    installApk();
                } else {
                    downloadApk();
                }
            } else if (!downloading) {
                downloadApk();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        contentView = findViewById(R.id.tv_update_content);
        progressBar = findViewById(R.id.pb_update_progress);
        updateButton = findViewById(R.id.tv_update_update);
        closeButton = findViewById(R.id.tv_update_close);
        hintView = findViewById(R.id.tv_hint);

        updateButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Empty or null content hides both the notes and the hint line.
        if(TextUtils.isEmpty(content)){
            contentView.setVisibility(GONE);
            hintView.setVisibility(GONE);
        }else {
            contentView.setVisibility(VISIBLE);
            contentView.setText(content);
            hintView.setVisibility(VISIBLE);
        }
    }


}
