/*
 * Posts notifications on two channels: a high-importance chat channel and a low-importance
 * download channel. Chat and notice notifications come from static methods that all funnel into
 * postNotification under one shared id; tapping one sends a broadcast carrying a versioned action
 * and a "type" extra. Download progress goes through the lazily created singleton, which keeps one
 * builder across calls and updates a single notification; at 100 percent it attaches an install
 * intent for a cached APK. The manager and context are static and are read from BaseApplication
 * when the class loads.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.valrivel.lib_base.base.BaseApplication;

import app.download.FileUtils;
import app.push.util.Logger2;

import java.io.File;

/**
 * Descrip：构造Notification
 */
public class NotificationHelper {

    public static final String CHANNEL_CHAT_ID = "channel_chat";

    public static final String CHAT_CHANNEL_NAME = "互动消息";

    public static final int CHAT_CHANNEL_IMPORTANCE = NotificationManager.IMPORTANCE_HIGH;

    /**
     * Every chat and notice notification is posted under this id, so each new one replaces the one
     * already shown.
     */
    public static final int CHAT_NOTIFY_ID = 110;

    public static final int DOWNLOAD_CHANNEL_IMPORTANCE = NotificationManager.IMPORTANCE_LOW;

    public static final String DOWNLOAD_CHANNEL_ID = "channel_download";

    public static final String DOWNLOAD_CHANNEL_NAME = "下载";

    public static final int DOWNLOAD_NOTIFY_ID = 111;

    /**
     * Set during class initialisation, so it holds whatever BaseApplication.getContext returns
     * when this class is first touched.
     */
    public static NotificationManagerCompat notificationManager = NotificationManagerCompat.from(BaseApplication.getContext());

    public static Context appContext = BaseApplication.getContext();

    /**
     * Created by getInstance. Its constructor registers both channels before any download progress
     * is posted.
     */
    public static NotificationHelper instance = null;

    public static void createChatChannel(Context context) {
        createChannel(context, CHANNEL_CHAT_ID, CHAT_CHANNEL_NAME, CHAT_CHANNEL_IMPORTANCE);
    }

    private void createDownloadChannel(Context context) {
        createChannel(context, DOWNLOAD_CHANNEL_ID, DOWNLOAD_CHANNEL_NAME, DOWNLOAD_CHANNEL_IMPORTANCE);
    }

    /**
     * On API 26 and later, creates the channel only when no channel with that id exists, so
     * repeated calls do nothing and never change an existing channel's name or importance. Below
     * API 26 there are no channels, and the method does nothing.
     */
    public static void createChannel(Context context, String channelID, String title, int importance) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelID, title, importance);
            if (notificationManager.getNotificationChannel(channelID) == null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    /**
     * Null until the first progress update. It is then reused so that later updates change the
     * same notification instead of building a new one.
     */
    public NotificationCompat.Builder downloadBuilder;

    public NotificationHelper() {
        createChatChannel(appContext);
        createDownloadChannel(appContext);
    }


    /**
     * The outer test skips locking once the instance exists. The second test inside the lock stops
     * two threads that both saw null from each constructing one.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) instance = new NotificationHelper();
            }
        }
        return instance;
    }

    /**
     * The action is derived through ActivityUtil.versionedKey, so a receiver must listen for the
     * same derived key.
     */
    public static String getNotifyAction() {
        return ActivityUtil.versionedKey("FLAG_FROM_NOTIFY");
    }

    public static void showChatNotification(String content, int smallIconRes) {
        // Recreates the chat channel on each post; the existence check turns every call after the
        // first into a no-op.
        createChatChannel(appContext);
        Intent intent = new Intent(getNotifyAction());
        intent.putExtra("type","chat");
        // Request code 1 with the same action and FLAG_UPDATE_CURRENT makes chat and notice posts
        // share one PendingIntent, whose "type" extra is overwritten by the latest post.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        postNotification(appContext, CHANNEL_CHAT_ID, "收到一条聊天消息", content,
                smallIconRes, pendingIntent);
    }

    public static void showChatCountNotification(String content, int count, int smallIconRes) {
        createChatChannel(appContext);
        Intent intent = new Intent(getNotifyAction());
        intent.putExtra("type","chat");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The count goes into the title; with count 3 it reads "收到3条聊天消息，快去看看吧~".
        postNotification(appContext, CHANNEL_CHAT_ID, "收到" + count + "条聊天消息，快去看看吧~", content,
                smallIconRes, pendingIntent);
    }

    public static void showNoticeNotification(String content, int count, int smallIconRes, String type) {
        createChatChannel(appContext);
        Intent intent = new Intent(getNotifyAction());
        // The caller's type is passed through as the extra, so the receiver can tell notices from
        // chats.
        intent.putExtra("type",type);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        postNotification(appContext, CHANNEL_CHAT_ID, "收到" + count + "条通知提醒消息，快去看看吧~", content,
                smallIconRes, pendingIntent);
    }


    /**
     * Builds an auto-cancelling notification stamped with the current time. It always posts under
     * CHAT_NOTIFY_ID, whatever channelId is given.
     */
    public static void postNotification(Context context, String channelId, String title, String text, int smallIconRes, PendingIntent pendingIntent) {
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(text)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(smallIconRes)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        notificationManager.notify(CHAT_NOTIFY_ID, notification);
    }

    public void notifyUpdate(String versionName, int progress, int smallIconRes) {
        // Only exactly 100 attaches an install action; any other value posts progress with no tap
        // action.
        if (progress == 100) { //下载完成
            File file = new File(FileUtils.getCacheDirPath(appContext), "yjxs.apk");
            Uri fileUri;
            //安装Intent
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileUriUtil.getFileUri(appContext, file);
                // The URI permission grants let the package installer open the content Uri that
                // the FileProvider returned.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                fileUri = Uri.fromFile(file);
            }
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");

            // NEW_TASK is needed because the activity is started from a PendingIntent rather than
            // from inside an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent downloadPendingIntent = PendingIntent.getActivity(appContext, 0, intent, 0);
            updateDownloadProgress(progress, smallIconRes, downloadPendingIntent);
        } else {
            updateDownloadProgress(progress, smallIconRes, null);
        }
    }

    public void updateDownloadProgress(int progress, int smallIconRes, PendingIntent downloadPendingIntent) {
        if (downloadBuilder == null) {
            // The first call fixes the title, a progress bar with max 100, the icon and the post
            // time. Only-alert-once keeps the later re-posts under the same id from sounding
            // again.
            downloadBuilder = new NotificationCompat.Builder(appContext, DOWNLOAD_CHANNEL_ID)
                    .setContentTitle("应用更新")
                    .setContentText("正在下载中 " + progress + "%")
                    .setOnlyAlertOnce(true)
                    .setProgress(100, progress, false)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(smallIconRes)
                    .setContentIntent(downloadPendingIntent)
                    .setAutoCancel(true);

            notificationManager.notify(DOWNLOAD_NOTIFY_ID, downloadBuilder.build());
        } else {
            // Later calls change only the text, the bar position and the tap intent. A null
            // intent, passed for any progress below 100, clears the tap action.
            downloadBuilder.setContentText("正在下载中 " + progress + "%")
                    .setProgress(100, progress, false)
                    .setContentIntent(downloadPendingIntent);

            // The finished text overwrites the one set just above, so at 100 the user sees
            // "下载完成，点击安装" instead of "正在下载中 100%".
            if (progress == 100)
                downloadBuilder.setContentText("下载完成，点击安装");
        }

        Logger2.t("showNotificationDownload:" + progress);

        notificationManager.notify(DOWNLOAD_NOTIFY_ID, downloadBuilder.build());
    }


}
