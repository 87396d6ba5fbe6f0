/*
 * Uploads stored location points when the user has a tracking permission and is logged in.
 * checkAndUpload applies the guards. uploadLocationPoints then reads every point from
 * LocationPointRepository, stamps each with the device IMEI and name, and sends them all in one
 * LocationPointDTO through LocationUploadTask. The reply goes only to logErrorResponse. doWork
 * returns success once checkAndUpload returns.
 */
package com.dalveno.generic.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.core.AuthPrefs;
import app.core.PermissionChecker;
import app.dao.LocationPointRepository;
import app.model.Permission;
import app.sync.EmptyResult;
import app.sync.TaskResult;
import app.visit2.DeviceInfo;
import app.visit2.StringUtils2;

import com.dalveno.generic.dto.LocationPointDTO;

import java.util.List;

import location.LocationUploadTask;

public class LocationUpdateWorker extends Worker {

    private Context context;

    public LocationUpdateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        checkAndUpload();
        return Result.success();
    }

    /**
     * Only prints a trace for an EmptyResult. Nothing is retried or removed here.
     */
    private static void logErrorResponse(TaskResult result) {
        try {
            if (result.getData() instanceof EmptyResult) {
                throw new Exception();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void uploadLocationPoints() {
        LocationPointDTO reqDto = new LocationPointDTO();
        LocationPointRepository repo = new LocationPointRepository(context);
        List<LocationPointDTO.PointDTO> points = repo.getAll();

        // Read once before the loop, so every point gets the same values.
        String imei = DeviceInfo.getImei(context);
        String name = DeviceInfo.getDeviceName();

        if (points != null) {
            for (LocationPointDTO.PointDTO p : points) {
                // Null entries are skipped here but stay in the list that is sent.
                if (p == null) continue;
                try {
                    p.setImei(imei);
                    p.setDeviceName(name);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        // Nothing is uploaded when the list check reports no points.
        if (!StringUtils2.isEmpty(points)) {
            reqDto.setPoints(points);
            LocationUploadTask task =
                    new LocationUploadTask(
                            context,
                            result -> {
                                logErrorResponse(result);
                            });
            task.uploadLocation(reqDto);
        }
    }

    /**
     * Any failed guard returns quietly. Either of the two permissions is enough, and the user
     * counts as logged in if either token is non-blank.
     */
    private void checkAndUpload() {
        if (context == null) return;

        if (!PermissionChecker.hasEitherPermission(
                context, Permission.ENABLE_LOCATION_TRACKING, Permission.ADD_LOCATION)) {
            return;
        }

        if (StringUtils2.isBlank(AuthPrefs.getAccessToken(context))
                && StringUtils2.isBlank(AuthPrefs.getRefreshToken(context))) {
            return;
        }

        uploadLocationPoints();
    }
}
