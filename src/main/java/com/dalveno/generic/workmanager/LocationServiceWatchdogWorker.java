/*
 * Periodic check that brings location monitoring back after it has stopped. Three guards run in
 * order: the user is logged out, the service is already running, or there is no location
 * permission. Each one ends the run with success and does nothing else. Only when all three pass
 * are the application's init methods called again and a log entry written. Every path, including a
 * thrown exception, returns success, so the work stays scheduled and the next cycle tries again.
 */
package com.dalveno.generic.workmanager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.core.AuthPrefs;
import app.model.LogType;
import app.repository.LogRepository;
import app.visit2.StringUtils2;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.service.LocationMonitoringService;

import logging.ErrorLogger;

/**
 * Restarts {@link LocationMonitoringService} when the user is logged in, the service is not
 * running and a location permission is granted.
 */
public class LocationServiceWatchdogWorker extends Worker {

  public LocationServiceWatchdogWorker(
      @NonNull Context context, @NonNull WorkerParameters workerParams) {
    super(context, workerParams);
  }

  @NonNull
  @Override
  public Result doWork() {
    // The cast to DalveNoApplication below depends on this being the application object.
    Context context = getApplicationContext();
    try {
      // Both tokens blank means the user is logged out.
      if (StringUtils2.isBlank(AuthPrefs.getAccessToken(context))
          && StringUtils2.isBlank(AuthPrefs.getRefreshToken(context))) {
        return Result.success();
      }

      if (LocationMonitoringService.isRunning(context)) {
        return Result.success();
      }

      if (!hasLocationPermission(context)) {
        return Result.success();
      }

      // Re-initialize services and workers.
      DalveNoApplication app = (DalveNoApplication) context;
      app.initServices();
      app.initNetwork();
      app.initLogging();
      app.initWorkers();

      LogRepository tracker =
          LogRepository.getInstance(DalveNoApplication.getInstance().getDatabase());
      tracker.log(
          LogType.LOCATION_MONITORING,
          "WatchdogWorker -> restarted service on API " + Build.VERSION.SDK_INT);

    } catch (Exception e) {
      ErrorLogger.logError(
          e,
          "WatchdogWorker -> restart failed on API "
              + Build.VERSION.SDK_INT
              + " \u2014 will retry next cycle");
    }
    return Result.success();
  }

  /**
   * Either fine or coarse permission counts, so a coarse-only grant still allows the restart.
   */
  private boolean hasLocationPermission(Context context) {
    boolean fine =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED;
    boolean coarse =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED;
    return fine || coarse;
  }
}
