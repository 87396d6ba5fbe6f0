/*
 * Runs as a WorkManager job that asks AppInfoPresenter for the app info and, when the reply
 * reaches onResult, decides whether to post an update notification. Each valid reply is saved as
 * the stored organization info. A boolean preference records whether a notification was already
 * shown, so one is posted once per newer version rather than on every run. doWork returns success
 * right after starting the load, so all result handling happens later in the callback.
 */
package com.dalveno.generic.workmanager;

import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.navigation.NavDeepLinkBuilder;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.appinfo.AppInfoPresenter;
import app.core.NotificationChannels;
import app.core.UserSession;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.PrefsHelper;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.AndroidAppInfoDto;
import com.dalveno.generic.ui.HomeActivity;

public class AppUpdateWorker extends Worker implements ResultListener {

    private Context context;

    public AppUpdateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    /**
     * A tap opens HomeActivity at the dashboard destination of the navigation graph. The channel
     * is created before notify so the post has a channel to use. The notification ID is the
     * current time cast to int, so each post normally gets its own ID instead of replacing the
     * previous one.
     */
    private void showUpdateNotification() {
        PendingIntent pendingIntent = new NavDeepLinkBuilder(context)
                .setComponentName(HomeActivity.class)
                .setGraph(R.navigation.navigation_graph)
                .setDestination(R.id.dest_dashboard_v3)
                .createPendingIntent();

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, "BACKGROUND_PULLER")
                        .setSmallIcon(R.drawable.outline_notifications_24)
                        .setContentTitle("Check Update")
                        .setContentText("New Update is available. Please check in setting page")
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setVibrate(new long[]{1000})
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);
        NotificationChannels.createBackgroundPullerChannel(context);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify((int) System.currentTimeMillis(), builder.build());
    }

    @Override
    public void onResult(@Nullable TaskResult result) {
        if (result == null) {
            return;
        }
        if (StringUtils2.isEqual(result.getRequestCode(), AppInfoPresenter.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                AndroidAppInfoDto apiDto = (AndroidAppInfoDto) result.getData();
                String latestVersion = apiDto.getAndroidAppVersion();

                // Read before saveOrganization below, so the comparison is against the previous
                // reply rather than the new one.
                AndroidAppInfoDto storedDto = UserSession.getOrganization(context);
                boolean isNotificationAlreadyThrown =
                        PrefsHelper.getBoolean2(context, "PREF_IS_NOTIFICATION_THROWN", false);

                if (storedDto != null) {
                    String storedVersion = storedDto.getAndroidAppVersion();

                    // When compareVersions returns 1 for the new version against the stored one,
                    // the flag is cleared. That lets this version notify even if an older one
                    // already did.
                    if (StringUtils2.compareVersions(latestVersion, storedVersion) == 1) {
                        isNotificationAlreadyThrown = false;
                    }
                }

                UserSession.saveOrganization(context, apiDto);

                // Example: a latest version that returns 1 against the threshold, with the flag
                // false, posts the notification and stores true. The next run with the same
                // version finds the flag true and posts nothing.
                boolean shouldThrow =
                        StringUtils2.compareVersions(
                                latestVersion, "2.69.5") == 1;

                if (shouldThrow && !isNotificationAlreadyThrown) {
                    showUpdateNotification();

                    isNotificationAlreadyThrown = true;
                }

                // Written on every handled reply, so the stored flag matches the decision made
                // above.
                PrefsHelper.putBoolean(context, "PREF_IS_NOTIFICATION_THROWN", isNotificationAlreadyThrown);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        // The worker itself is passed as the listener, so the reply arrives in onResult.
        AppInfoPresenter presenter = new AppInfoPresenter(context, this);
        presenter.setShowProgress(false);
        presenter.loadData();
        return Result.success();
    }
}
