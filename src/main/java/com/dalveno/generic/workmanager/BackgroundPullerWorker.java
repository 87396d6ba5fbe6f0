/*
 * Periodic job that runs StartupInitializer with the worker's context and reports success once
 * initialize returns.
 */
package com.dalveno.generic.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.core.StartupInitializer;

public class BackgroundPullerWorker extends Worker {

  private Context context;

  public BackgroundPullerWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
    super(context, workerParams);
    this.context = context;
  }

  @NonNull
  @Override
  public Result doWork() {
    timber.log.Timber.d("doWork in BackgroundPullerWorker");
    StartupInitializer.initialize(context);

    return Result.success();
  }
}
