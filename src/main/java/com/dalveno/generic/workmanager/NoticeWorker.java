/*
 * Asks NoticeBoardUpdateChecker whether the notice board has news and, when the reply is Boolean
 * true, sets the update flag in FlagPrefs. This worker only ever sets the flag and never clears
 * it. doWork returns success after starting the check.
 */
package com.dalveno.generic.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.core.FlagPrefs;
import app.notice2.NoticeBoardUpdateChecker;
import app.sync.EmptyResult;
import app.sync.TaskResult;
import app.visit2.StringUtils2;

/**
 * Description: Worker to check Notice Board Info
 *
 */
public class NoticeWorker extends Worker {

  private Context context;

  public NoticeWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
    super(context, workerParams);
    this.context = context;
  }

  /**
   * An EmptyResult goes to the catch and is printed. False, or any other data type, leaves the
   * flag as it was.
   */
  private void onNoticeResult(TaskResult result) {
    try {
      if (result.getData() instanceof EmptyResult) {
        throw new Exception();
      }

      if (result.getData() instanceof Boolean) {
        if (StringUtils2.isTrue((Boolean) result.getData())) {
          FlagPrefs.setUpdate(context, true);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @NonNull
  @Override
  public Result doWork() {
    timber.log.Timber.d("doWork in NoticeWorker");

    NoticeBoardUpdateChecker checker = new NoticeBoardUpdateChecker(context, result -> onNoticeResult(result));
    checker.setShowProgress(false);
    checker.execute();

    return Result.success();
  }
}
