package com.dalveno.generic.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dalveno.generic.dto.EngagementDTO;
import com.google.gson.Gson;

import app.dao.EngagementDao;
import app.engagement2.VisitEngagementTask;
import visit.EngagementHolder;

/**
 * Uploads the visits saved offline (EngagementDao, "visit_add_worker"): each stored engagement is
 * posted by its visit type, and its row is removed once the server gives it an id. A failed post
 * keeps the row for the next run.
 */
public class VisitWorker extends Worker {

    public VisitWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        EngagementDao dao = new EngagementDao(context);
        for (EngagementHolder holder : dao.getAll()) {
            VisitEngagementTask task = new VisitEngagementTask(context, result -> {
                if (result.getResult() instanceof Long) new EngagementDao(context).deleteById(holder.getVisitId());
            });
            task.setVisitType(holder.getNotes());
            task.submit(new Gson().fromJson(holder.getLabel(), EngagementDTO.class));
        }
        return Result.success();
    }
}
