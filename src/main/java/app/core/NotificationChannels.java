/*
 * Registers the notification channel for background data pulling, which Android 8.0 (API 26) and
 * later require before a notification can be posted to it.
 */
package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationChannels {

    public static void createBackgroundPullerChannel(Context context) {
        // Below API 26 channels do not exist, so the method does nothing there. Creating a channel
        // whose ID already exists does not add a second one, so repeated calls are allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "BACKGROUND_PULLER";
            CharSequence channelName = "Background Puller";
            String description = "Pull data in the background";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
