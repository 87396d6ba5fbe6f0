/*
 * Loads today's team summaries in the background, starting one request for each dashboard
 * permission the user holds: team presence, the order card summary and the visit-and-order
 * summary. All three loaders report to this worker's onResult, which tells them apart by request
 * code. doWork returns success after starting them. onResult only prints a trace when a reply is
 * an EmptyResult and does nothing else with the data.
 */
package com.dalveno.generic.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.core.PermissionChecker;
import dashboard.RetailerTeamSummaryPresenter;
import dashboard.RetailerTeamSummaryWithVisitPresenter;
import app.model.Permission;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.StringUtils2;

import presence.TeamPresenceTask;

import java.util.Calendar;

public class TeamPresenceSummaryWorker extends Worker implements ResultListener {
  public Context context;

  public TeamPresenceSummaryWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
    super(context, workerParams);
    this.context=context;
  }

  @Override
  public void onResult(@Nullable TaskResult result) {
    if (StringUtils2.isEqual(result.getRequestCode(), TeamPresenceTask.requestCode)) {
      try {
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else if (StringUtils2.isEqual(
            result.getRequestCode(), RetailerTeamSummaryPresenter.requestCode)) {
      try {
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else if (StringUtils2.isEqual(
            result.getRequestCode(), RetailerTeamSummaryWithVisitPresenter.requestCode)) {
      try {
        if (result.getData() instanceof EmptyResult) {
          throw new Exception();
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  @NonNull
  @Override
  public Result doWork() {

    // One Calendar for the current moment is shared by all three loads, so they all ask about the
    // same time.
    Calendar calendarDate = Calendar.getInstance();

    // The checks are independent, so a user with all three permissions starts three loads and a
    // user with none starts nothing.
    if (PermissionChecker.hasPermission(
            context, Permission.APP_DASHBOARD_TEAM_PRESENCE)) {
      TeamPresenceTask task = new TeamPresenceTask(context, this);
      task.loadTeamPresence(calendarDate);
    }
    if (PermissionChecker.hasPermission(
            context, Permission.APP_DASH_ORDER_CARD)) {
      RetailerTeamSummaryPresenter presenter =
              new RetailerTeamSummaryPresenter(context, this);
      presenter.loadTeamSummary(calendarDate);
    }
    if (PermissionChecker.hasPermission(
            context, Permission.APP_DASH_VISIT_AND_ORDER_CARD)) {
      RetailerTeamSummaryWithVisitPresenter presenter =
              new RetailerTeamSummaryWithVisitPresenter(context, this);
      presenter.loadTeamSummaryWithVisit(calendarDate);
    }
    return Result.success();
  }
}
