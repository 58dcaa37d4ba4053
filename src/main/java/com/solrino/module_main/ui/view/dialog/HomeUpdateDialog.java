/*
 * Centered popup that offers an app update, downloads the installer package into the cache
 * directory and launches the system installer. Callers set the download address, version text,
 * update notes and close-button hiding through chained setters before showing the popup, because
 * onCreate reads them once to fill the layout. A tap on update runs startDownload, whose listener
 * drives the button text, progress bar and close button and posts progress notifications on a
 * single-thread executor; success calls installApk. The downloading and downloadFinished flags let
 * onClick choose between a new download, another install attempt or ignoring the tap, and
 * onDismiss cancels the download and shuts the executor down.
 */
package com.solrino.module_main.ui.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.solrino.module_main.R;
import com.valrivel.lib_base.config.AppConfig;

import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.FileUtils;
import app.util.FileUriUtil;
import app.util.NotificationHelper;
import app.push.util.Logger2;
import app.util3.ResourceUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 更新弹窗
 */
public final class HomeUpdateDialog extends CenterPopupView implements View.OnClickListener {

    /**进度条*/
    public ProgressBar progressBar;
    /**更新按键*/
    public TextView updateButton;
    /**关闭按键*/
    public ImageView closeButton;
    /**是否正在下载*/
    public boolean downloading;
    /**是否下载完成*/
    public boolean downloadFinished;
    /**宿主Activity*/
    public Activity activity;
    /**发送下载通知的线程池*/
    public ExecutorService executor = Executors.newFixedThreadPool(1);
    /**apk*/
    public File apkFile;
    /**下载url*/
    public String downloadUrl;
    /**是否隐藏关闭按键*/
    public boolean hideCloseButton = false;
    /**版本号*/
    public CharSequence versionName;
    /**更新内容*/
    public CharSequence updateContent;
    /**版本号名字*/
    public TextView nameView;
    /**更新内容显示*/
    public TextView contentView;
    /**描述标题*/
    public TextView descTitleView;

    /**
     * Keeps the Activity itself, because the permission settings screen and the installer are
     * started from it.
     */
    public HomeUpdateDialog(@NonNull Activity context) {
        super(context);
        this.activity = context;
    }

    /**
     * 开始下载安装包
     */
    private void startDownload() {
        // The package always gets the same name in the cache directory, so apkFile names the same
        // path that DownloadManager is told to write to and that installApk later opens.
        String downloadPath = FileUtils.getCacheDirPath(getContext());
        apkFile = new File(downloadPath, "yjxs.apk");
        DownloadManager.getInstance().start(activity,downloadUrl,downloadPath,"yjxs.apk",new DownloadListener()
        {
            // Remembers the last reported percent, so the text, bar and notification change only
            // when the whole-number value changes.
            private int lastProgress = 0;

            @Override
            public void onPause() { }

            @Override
            public void onCancel() { }

            @Override
            public void onStart() {
                downloading = true;
                downloadFinished = false;
                // Hiding the close button while downloading keeps the user from dismissing the
                // popup, which would cancel the download in onDismiss.
                closeButton.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                updateButton.setText(R.string.me_update_status_start);
            }

            @Override
            public void onError(String error) {
                updateButton.setText(R.string.me_update_status_failed);
                //下载失败；执行删除操作
                apkFile.delete();
                progressBar.setProgress(0);
                progressBar.setVisibility(GONE);
                // Clearing the flag lets onClick start a new download; the close button returns
                // only if the caller did not ask to hide it.
                downloading = false;
                if (!hideCloseButton) closeButton.setVisibility(VISIBLE);
            }

            @Override
            public void onSuccess(String path) {
                updateButton.setText(R.string.me_update_status_successful);
                // Setting downloadFinished before installApk means a later tap goes back to
                // installApk while the file still exists, for example after the user grants the
                // install permission and returns.
                downloadFinished = true;
                installApk();
            }

            @Override
            public void onProgress(long currentByte, long totalByte) {
                // Converts bytes to a truncated whole percent through double division: 512 of 2048
                // bytes gives 0.25 * 100 = 25.
                int progress = (int) (((double)currentByte)/totalByte*100);
                Logger2.debug("onProgress",progress + "");
                // Also stops once onDismiss has shut the executor down, since execute on a
                // shut-down executor is rejected.
                if(progress == lastProgress || executor.isShutdown())
                {
                    return;
                }
                updateButton.setText(String.format(ResourceUtils.getString(R.string.me_update_status_running), progress));
                progressBar.setProgress(progress);
                // Notification updates go through the single-thread executor, so they run off the
                // callback thread and in the order they were posted.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        NotificationHelper.getInstance().notifyUpdate("正在下载中",progress,R.drawable.ic_launcher);
                    }
                });
                lastProgress = progress;
            }
        });
    }

    /**
     * 开始安装
     */
    private void installApk(){
        // From Android 8.0 an install from an unknown source needs a per-app permission. Without
        // it, the user is sent to the settings screen for this package and the install stops here,
        // to be retried by tapping update again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = activity.getPackageManager().canRequestPackageInstalls();
            if (!b) {//请求安装未知应用来源的权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getContext().getPackageName()));
                    activity.startActivity(intent);
                }
                return;
            }
        }
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        Uri data;
        // From API 24 a plain file URI cannot be handed to another app. The URI therefore comes
        // from FileUriUtil, and the flags grant the installer temporary access to it; older
        // versions use the file URI directly.
        if (Build.VERSION.SDK_INT >= 24) {//如果手机系统版本大于等于7.0，要用特殊的方式访问
            data = FileUriUtil.getFileUri(getContext(), apkFile);
            //临时访问授权
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(apkFile);
        }
        //执行的数据类型
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override public void onDismiss()
    {
        super.onDismiss();
        // Closing the popup cancels the download for this address and stops the notification
        // executor. Progress callbacks that arrive afterwards return early through the isShutdown
        // check.
        DownloadManager.getInstance().cancel(downloadUrl,true);
        executor.shutdown();
    }

    /**
     * 设置下载链接地址
     */
    public HomeUpdateDialog setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    /**
     * 隐藏关闭按键
     * @param hideCloseButton 是否隐藏
     */
    public HomeUpdateDialog setHideCloseButton(boolean hideCloseButton) {
        this.hideCloseButton = hideCloseButton;
        return this;
    }

    /**
     * 设置更新内容
     */
    public HomeUpdateDialog setUpdateContent(CharSequence updateContent) {
        this.updateContent = updateContent;
        return this;
    }

    /**
     * 设置最新版本号
     */
    public HomeUpdateDialog setVersionName(CharSequence versionName) {
        this.versionName = versionName;
        return this;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.main_home_dialog_upload;
    }

    /**
     * 点击事件
     */
    @Override public void onClick(View v) {
        // Taps on update are ignored while a download runs. Once it has finished, update installs
        // the existing file again, or downloads anew if the file is gone.
        if (v == closeButton) {
            dismiss();
        }   else if (v == updateButton) {
            if (downloadFinished) {
                if (apkFile.isFile())
                    installApk();
                else
                    startDownload();
            }   else if (!downloading)
                startDownload();
        }
    }

    /**
     * 初始化弹窗
     */
    @Override public void onCreate(){
        super.onCreate();
        nameView = findViewById(R.id.tv_update_name);
        contentView = findViewById(R.id.tv_update_content);
        progressBar = findViewById(R.id.pb_update_progress);
        updateButton = findViewById(R.id.tv_update_update);
        closeButton = findViewById(R.id.iv_close);
        descTitleView = findViewById(R.id.atv_desc_title);

        updateButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        if (TextUtils.isEmpty(versionName)) {
            nameView.setVisibility(GONE);
        }   else {
            // A version without a leading capital V gets one, so 2.1.0 is shown as V2.1.0, and the
            // prefixed value also feeds the description title below.
            if ('V' != versionName.charAt(0)) versionName = "V" + versionName;
            nameView.setVisibility(VISIBLE);
            nameView.setText("最新版：" + versionName);
        }

        // The title format receives two values: the app name from AppConfig and the version name.
        String descTitle = String.format(activity.getString(R.string.main_update_desc_title), AppConfig.getInstance().getConfig().getAppName(), versionName);
        descTitleView.setText(descTitle);

        if (TextUtils.isEmpty(updateContent)) {
            contentView.setVisibility(GONE);
        }   else {
            contentView.setVisibility(VISIBLE);
            contentView.setText(updateContent);
        }

        // For a forced update the close button is hidden and both outside touches and the back key
        // are disabled, so the popup can only be left through the update flow.
        if (hideCloseButton) {
            closeButton.setVisibility(GONE);
            // 禁止点击外部和返回键关闭弹窗
            popupInfo.isDismissOnTouchOutside = popupInfo.isDismissOnBackPressed = Boolean.FALSE;
        }
    }
}
