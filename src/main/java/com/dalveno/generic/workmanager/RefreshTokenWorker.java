/*
 * Refreshes the auth token through AuthSession with the false option, and reports success once
 * refreshToken returns.
 */
package com.dalveno.generic.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.sync.AuthSession;

public class RefreshTokenWorker extends Worker {

  private Context context;

  public RefreshTokenWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
    super(context, workerParams);
    this.context = context;
  }

  @NonNull
  @Override
  public Result doWork() {
    AuthSession.refreshToken(context, false);

    return Result.success();
  }
}
