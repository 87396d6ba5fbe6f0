package com.dalveno.generic;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.room.Room;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.service.LocationMonitoringService;
import com.dalveno.generic.workmanager.AppUpdateWorker;
import com.dalveno.generic.workmanager.BackgroundPullerWorker;
import com.dalveno.generic.workmanager.DeviceEventWorker;
import com.dalveno.generic.workmanager.LocationServiceWatchdogWorker;
import com.dalveno.generic.workmanager.LocationUploadWorker;
import com.dalveno.generic.workmanager.LocationUpdateWorker;
import com.dalveno.generic.workmanager.NoticeWorker;
import com.dalveno.generic.workmanager.RefreshTokenWorker;
import com.dalveno.generic.workmanager.TeamPresenceSummaryWorker;

import java.util.concurrent.TimeUnit;

import app.core.AuthPrefs;
import app.core.NotificationChannels;
import app.core.StartupInitializer;
import app.repository.LogRepository;
import app.visit2.StringUtils2;

/**
 * The application: owns the Room database and starts what runs with the app (the notification
 * channel, the startup setup, the periodic workers and the location service). It is the WorkManager
 * configuration provider, since WorkManager's own initializer is not in the manifest.
 */
public class DalveNoApplication extends Application implements androidx.work.Configuration.Provider {
    private static final String TAG = "DalveNoApplication";

    private static DalveNoApplication instance;

    private volatile AppDatabase database;
    private boolean loggingStarted;
    private boolean networkCallbackRegistered;

    /** The running application; null before onCreate. */
    public static DalveNoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initLogging();
        NotificationChannels.createBackgroundPullerChannel(this);
        StartupInitializer.initialize(this);
        initNetwork();
        initServices();
        initWorkers();
    }

    /**
     * The app database, opened on first use. Room refuses queries on the main thread, so callers
     * read through LiveData or the repositories' io scheduler. A schema version change rebuilds the
     * tables: they only cache data the next sync downloads again.
     */
    public AppDatabase getDatabase() {
        if (database == null) {
            synchronized (this) {
                if (database == null) {
                    database = Room.databaseBuilder(this, AppDatabase.class, AppDatabase.NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return database;
    }

    @NonNull
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder()
                .setMinimumLoggingLevel(Log.INFO)
                .build();
    }

    /**
     * Records uncaught exceptions in the app log (LogRepository) before the default handler ends
     * the process. Installed once.
     */
    public synchronized void initLogging() {
        if (loggingStarted) {
            return;
        }
        loggingStarted = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            try {
                LogRepository.getInstance(getDatabase())
                        .log("Crash in " + thread.getName() + ": " + Log.getStackTraceString(error));
            } catch (RuntimeException ignored) {
                // Logging must never hide the original crash.
            }
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }

    /**
     * Follows the device's default network and writes each change to the app log, which is what
     * the location upload logs are read against. Registered once.
     */
    public synchronized void initNetwork() {
        if (networkCallbackRegistered || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    LogRepository.getInstance(getDatabase()).log("Network -> available");
                }

                @Override
                public void onLost(@NonNull Network network) {
                    LogRepository.getInstance(getDatabase()).log("Network -> lost");
                }
            });
            networkCallbackRegistered = true;
        } catch (RuntimeException e) {
            Log.w(TAG, "Network callback not registered", e);
        }
    }

    /**
     * Starts the location monitoring service when a user is logged in (an access or refresh token
     * is stored) and a location permission is granted; otherwise does nothing.
     */
    public void initServices() {
        if (StringUtils2.isBlank(AuthPrefs.getAccessToken(this))
                && StringUtils2.isBlank(AuthPrefs.getRefreshToken(this))) {
            return;
        }
        boolean fine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) {
            return;
        }
        if (LocationMonitoringService.isRunning(this)) {
            return;
        }
        try {
            ContextCompat.startForegroundService(this, new Intent(this, LocationMonitoringService.class));
        } catch (RuntimeException e) {
            // Android 12+ refuses foreground-service starts from the background; the watchdog
            // worker tries again on its next run.
            Log.w(TAG, "Location service not started", e);
        }
    }

    /**
     * Schedules the periodic background work. KEEP leaves an already scheduled worker alone, so
     * calling this again (the watchdog does) does not restart the periods.
     */
    public void initWorkers() {
        WorkManager workManager = WorkManager.getInstance(this);
        Constraints online = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        Constraints any = Constraints.NONE;
        schedule(workManager, "refresh_token_worker", RefreshTokenWorker.class, 1, TimeUnit.HOURS, online);
        schedule(workManager, "device_event_worker", DeviceEventWorker.class, 15, TimeUnit.MINUTES, online);
        schedule(workManager, "location_update_worker", LocationUpdateWorker.class, 15, TimeUnit.MINUTES, online);
        schedule(workManager, "location_upload_worker", LocationUploadWorker.class, 15, TimeUnit.MINUTES, any);
        schedule(workManager, "location_watchdog_worker", LocationServiceWatchdogWorker.class, 15, TimeUnit.MINUTES, any);
        schedule(workManager, "notice_worker", NoticeWorker.class, 1, TimeUnit.HOURS, online);
        schedule(workManager, "team_presence_worker", TeamPresenceSummaryWorker.class, 1, TimeUnit.HOURS, online);
        schedule(workManager, "app_update_worker", AppUpdateWorker.class, 12, TimeUnit.HOURS, online);
        schedule(workManager, "background_puller_worker", BackgroundPullerWorker.class, 1, TimeUnit.DAYS, online);
    }

    private static void schedule(WorkManager workManager, String name, Class<? extends ListenableWorker> worker,
            long interval, TimeUnit unit, Constraints constraints) {
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(worker, interval, unit)
                .setConstraints(constraints)
                .build();
        workManager.enqueueUniquePeriodicWork(name, ExistingPeriodicWorkPolicy.KEEP, request);
    }
}
