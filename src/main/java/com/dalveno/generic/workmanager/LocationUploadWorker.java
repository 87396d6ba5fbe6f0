/*
 * Starts a location upload when the device has network, and writes a log entry for each run and
 * for each skipped cycle. The LogRepository is taken from the application database in the
 * constructor, so the worker can only be built when the application is DalveNoApplication. Any
 * exception in doWork is logged and reported as failure. A skipped cycle reports success.
 */
package com.dalveno.generic.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;

import app.location.LocationUploadTask;
import app.model.LogType;
import app.repository.LogRepository;
import app.visit2.DateUtils;
import app.visit2.NetworkMonitor;

import logging.ErrorLogger;

public class LocationUploadWorker extends Worker {

  private final Context context;
  private final LogRepository tracker;

  public LocationUploadWorker(
      @NonNull Context context, @NonNull WorkerParameters workerParameters) {
    super(context, workerParameters);
    this.context = context;
    // Needs the application to be DalveNoApplication, and the log repository is fetched once per
    // worker instance.
    AppDatabase db = ((DalveNoApplication) context.getApplicationContext()).getDatabase();
    this.tracker = LogRepository.getInstance(db);
  }

  @NonNull
  @Override
  public Result doWork() {
    try {
      // Read once and used for both the log line and the branch, so the logged value matches the
      // decision taken.
      boolean isNetworkAvailable = NetworkMonitor.isNetworkAvailable(context);
      tracker.log(
          LogType.UPLOAD_LOCATION,
          "LocationUploadWorker -> doWork called at - "
              + DateUtils.formatTimestamp(System.currentTimeMillis())
              + " , isNetworkAvailable - "
              + isNetworkAvailable);
      
      // Only attempt upload if network is available
      if (isNetworkAvailable) {
        new LocationUploadTask(context).start();
      } else {
        tracker.log(
            LogType.UPLOAD_LOCATION,
            "LocationUploadWorker -> no network, skipping this cycle");
      }
    } catch (Exception e) {
      ErrorLogger.logError(e, "LocationUploadWorker > doWork > Exception");
      return Result.failure();
    }
    return Result.success();
  }
}
