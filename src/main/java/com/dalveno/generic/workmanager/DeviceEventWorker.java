/*
 * doWork takes the app database from DalveNoApplication. On an RxJava io thread it reads every
 * stored device event and hands the list to DeviceEventSender. The sender's reply comes back
 * through handleEventResponse, which collects the IDs of the events in the reply and deletes them
 * through DeletableRepository only when the reply is marked successful. doWork returns success as
 * soon as the subscription is made, without waiting for the read, the send or the delete.
 */
package com.dalveno.generic.workmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.microservice.DeviceEventDto;

import java.util.ArrayList;
import java.util.List;

import app.device.DeviceEventSender;
import app.model2.Region;
import app.repository.DeletableRepository;
import app.sync.EmptyResult;
import app.sync.TaskResult;
import app.visit2.StringUtils2;

import io.reactivex.Observable;

import app.common.DeviceEventResult;

/**
 * Sends pending device events and deletes them locally once the server reports success.
 */
public class DeviceEventWorker extends Worker {

  private Context context;
    public DeviceEventWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context=context;
    }

    /**
     * Logs only the message; the stack trace is not logged.
     */
    private static void logError(Throwable error) {
        Log.d("asd", "Error -> " + error.getMessage());
    }

    /**
     * Progress is turned off because there is no screen. The callback captures the database, so
     * the deletion uses the same one.
     */
    private void fetchAndSendEvents(
            List<Region> points, AppDatabase database) {
        DeviceEventSender sender =
                new DeviceEventSender(
                        context,
                        result -> handleEventResponse(database, result));

        sender.setShowProgress(false);
        sender.sendEvents(points);
    }

    /**
     * Reads from the second argument and sends with the first. doWork passes the same database as
     * both.
     */
    private void onDatabaseReady(AppDatabase db, AppDatabase database) {
        List<Region> points = database.deviceEventDao().getAll();

        fetchAndSendEvents(points, db);
    }

    /**
     * Despite the name, this only deletes the given IDs through the repository; nothing is sent.
     */
    public void sendEventIds(List<Long> eventIds, DeletableRepository repository) {
        repository.deleteByIds(eventIds);
    }

  /**
   * Acts only on a DeviceEventResult that wraps a DeviceEventDto with events. Other data types are
   * ignored, and an EmptyResult is thrown into the catch, which prints it. Example: a successful
   * reply listing events 4 and 9 deletes rows 4 and 9. An unsuccessful reply deletes nothing, so
   * those events stay stored for the next run.
   */
  private void handleEventResponse(AppDatabase appDatabase, TaskResult result) {
    try {
      if (result.getData() instanceof EmptyResult) {
        throw new Exception();
      } else if (result.getData() instanceof DeviceEventResult) {
        DeviceEventResult<?> res = (DeviceEventResult<?>) result.getData();
        if (res != null && res.getData() instanceof DeviceEventDto) {
          DeviceEventDto event = (DeviceEventDto) res.getData();

          if (event == null || !StringUtils2.isNotEmpty(event.getEvents())) return;
          List<Long> eventIds = new ArrayList<>();

          for (DeviceEventDto.Event e : event.getEvents()) {
            eventIds.add(e.getId());
          }

          if (StringUtils2.isTrue(res.getSuccess())) {
            DeletableRepository repo =
                DeletableRepository.getInstance(appDatabase);

            sendEventIds(eventIds, repo);
          }
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public Result doWork() {
        timber.log.Timber.d("doWork in DeviceEventWorker");
        Log.d("asdw", "Device event worker");

        AppDatabase appDatabase =
                ((DalveNoApplication) context.getApplicationContext()).getDatabase();

        // Observable.just wraps a value that was already fetched, so the database lookup above
        // runs on the worker thread. Only the read and the send move to the io scheduler.
        Observable.just(appDatabase)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(
                        database -> onDatabaseReady(appDatabase, database),
                        error -> logError(error));
        return Result.success();
    }
}
