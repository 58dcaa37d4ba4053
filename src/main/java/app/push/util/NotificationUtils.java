package app.push.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationUtils {

    /**
     * Always false, so ServiceStarter never uses startForegroundService.
     */
    public static boolean shouldUseForegroundService() {
        return false;
    }

    public static Notification createNotification(Context context){
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The builder's channel ID must equal the ID of the channel created below, or the
            // notification has no valid channel on O and later.
            NotificationCompat.Builder builder1 = new NotificationCompat.Builder(context, "vcom_push_channel_id");
            // Minimum importance, with no lights, badge or sound, and hidden on the lock screen,
            // so the notification stays as unobtrusive as possible.
            NotificationChannel channel = new NotificationChannel("vcom_push_channel_id", "push_channel_name",
                    NotificationManager.IMPORTANCE_MIN);
            channel.enableLights(false);
            channel.setShowBadge(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.setSound(null, null);
            NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mManager.createNotificationChannel(channel);
            builder1.setChannelId("vcom_push_channel_id");
            builder1.setOnlyAlertOnce(true);
            notification = builder1.build();
        } else {
            // Below O this is an empty Notification with no icon or text.
            notification = new Notification();
        }
        return notification;
    }
}
