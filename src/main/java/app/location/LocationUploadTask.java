/*
 * start leads to runUploadProcess, which stops when neither location permission is held or both
 * auth tokens are empty, then calls uploadIfNeeded. With points in the local store, it uploads
 * them in batches of 100 and deletes each batch once the server confirms it. With an empty store
 * and fromWorker set, it sends only the last stored location. Each point gets the device identity
 * stamped on it before sending.
 */
package app.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.api.LocationApi;
import app.core.ApiFactory;
import app.core.AuthPrefs;
import app.core.LastLocationStore;
import app.core.PermissionChecker;
import app.dao.LocationPointRepository;
import logging.ErrorLogger;
import app.model.LogType;
import app.model.Permission;
import app.repository.LogRepository;
import app.sync.RetrofitSyncExecutor;
import app.sync.SyncResult;
import app.visit2.DeviceInfo;
import app.visit2.StringUtils2;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.LocationPointDTO;
import com.dalveno.generic.response.BaseSwaggerSuccessResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

import retrofit2.Call;

/**
 * Uploads stored location points, or the last known location when nothing is stored.
 * Runs inline when fromWorker is set, otherwise on the executor; the listener, if any,
 * is notified on the main thread once the upload process ends.
 */
public class LocationUploadTask {

    /**
     * Called on the main thread, including when the process stops early or catches an error.
     */
    public interface UploadListener {
        void onFinished();
    }

    private final Context context;
    private final LogRepository logger;
    private final LocationPointRepository locationStore;
    private boolean fromWorker;  // true => execute inline (ignore executor)
    private ExecutorService executor;
    private UploadListener listener;

    public LocationUploadTask(Context context) {
        // Only the application context is kept, so the task never holds an activity or service
        // context.
        this.context = context.getApplicationContext();
        this.logger = LogRepository.getInstance(DalveNoApplication.getInstance().getDatabase());
        this.locationStore = new LocationPointRepository(this.context);
        this.fromWorker = true;
    }

    private void uploadBatches() {
        int before;
        do {
            // Always reads the first 100 points at offset 0, so progress depends on each uploaded
            // batch being deleted before the next read.
            List<LocationPointDTO.PointDTO> batch = locationStore.getPoints(100, 0);
            if (StringUtils2.isEmpty(batch)) {
                return;
            }
            logger.log(LogType.UPLOAD_LOCATION, "LocationUploadTask -> batchLocationUpload -> size: " + batch.size());
            boolean uploaded = uploadLocations(batch);
            logger.log(LogType.UPLOAD_LOCATION, "LocationUploadTask -> batch uploaded: " + uploaded);
            if (!uploaded) {
                // A failed upload leaves the batch stored, to be tried again on a later run.
                return;
            }
            // The count is taken just before deleting, so the loop goes on only while a delete
            // shrinks the store; 250 points go up as 100, 100 and 50, and the next empty read
            // returns.
            before = locationStore.getCount();
            deleteUploaded(batch);
            // Guard: if the batch wasn't actually removed, stop instead of re-uploading the same batch forever.
        } while (locationStore.getCount() < before);
        // Reached only when a delete removed nothing; the empty-batch and failed-upload exits
        // return earlier and skip this log.
        logger.log(LogType.UPLOAD_LOCATION_ERROR, "LocationUploadTask -> batch deleted nothing, aborting to avoid a re-upload loop");
    }

    private void deleteUploaded(List<LocationPointDTO.PointDTO> batch) {
        List<Long> ids = new ArrayList<>();
        List<String> describes = new ArrayList<>();
        for (LocationPointDTO.PointDTO p : batch) {
            // Only points with ids can be deleted, so a batch in which no point has an id deletes
            // nothing and sets off the guard.
            if (p == null || p.getId() == null) continue;
            ids.add(p.getId());
            describes.add(" lat: " + p.getLatitude() + ", lon: " + p.getLongitude() +
                    ", address: " + p.getAddress() + " ; \n");
        }
        if (StringUtils2.isEmpty(ids)) return;
        logger.log(LogType.UPLOAD_LOCATION, "LocationUploadTask -> deleteUploadedLocations -> deletedLatLonList: " + describes);
        locationStore.deleteByIds(ids);
    }

    /**
     * Returns the last stored location from {@link LastLocationStore}, or null if there is none.
     */
    private LocationPointDTO.PointDTO fetchLastLocation() {
        LocationPointDTO.PointDTO last = LastLocationStore.getLastLocation(context);
        logger.log(LogType.UPLOAD_LOCATION, last != null
                ? "LocationUploadTask -> isFromWorker && db location empty. Last stored location is not empty"
                : "LocationUploadTask -> Last stored location is null");
        return last;
    }

    private void uploadIfNeeded() {
        int storedCount = locationStore.getCount();
        // A worker run goes ahead even with an empty store so that it can send the last location;
        // other runs need stored points.
        boolean shouldUpload = fromWorker || storedCount > 0;
        logger.log(LogType.UPLOAD_LOCATION, "LocationUploadTask -> isFromWorker: " + fromWorker + " , shouldUploadLocation: " + shouldUpload);
        if (!shouldUpload) return;

        if (fromWorker && storedCount == 0) {
            LocationPointDTO.PointDTO last = fetchLastLocation();
            if (last == null) {
                logger.log(LogType.UPLOAD_LOCATION, "LocationUploadTask -> lastLocation null, nothing to upload");
                return;
            }
            logger.log(LogType.UPLOAD_LOCATION, "LocationUploadTask -> onlyUploadLastLocation, lat/lon: " + last.getLatitude() + " , " + last.getLongitude());
            // The result is not checked, since the last location is not in the point store and
            // there is nothing to delete.
            uploadLocations(Collections.singletonList(last));
            return;
        }

        uploadBatches();
    }

    private void notifyUploadDone() {
        listener.onFinished();
    }

    private void runUploadProcess() {
        try {
            final boolean hasLocationPermission = PermissionChecker.hasAnyPermission(context,
                    Permission.ENABLE_LOCATION_TRACKING, Permission.ADD_LOCATION);
            logger.log(LogType.UPLOAD_LOCATION, "LocationUploadTask -> startUploadProcess() -> hasEnableLocationPermission - " + hasLocationPermission);
            if (!hasLocationPermission) {
                logger.log(LogType.UPLOAD_LOCATION_ERROR, "LocationUploadTask -> ENABLE_LOCATION_TRACKING permission not enabled");
                return;
            }
            // Counted as expired only when both tokens are empty; either one being present lets
            // the upload go ahead.
            final boolean tokenExpired = StringUtils2.isNullOrEmpty(AuthPrefs.getAccessToken(context))
                    && StringUtils2.isNullOrEmpty(AuthPrefs.getRefreshToken(context));
            if (tokenExpired) {
                logger.log(LogType.UPLOAD_LOCATION_ERROR, "LocationUploadTask -> token expired");
                return;
            }
            uploadIfNeeded();
        } catch (Exception ex) {
            // Exceptions are logged and swallowed, so the process never throws out of start or an
            // executor task.
            ErrorLogger.logError(ex, "LocationUploadTask -> startUploadProcess()");
            ex.printStackTrace();
        } finally {
            // Always surface completion (incl. the permission / token / caught-error bail-outs) to the listener.
            if (listener != null) {
                // Posted to the main looper so that the listener runs on the main thread whichever
                // thread ran the upload.
                new Handler(Looper.getMainLooper()).post(this::notifyUploadDone);
            }
        }
    }

    private boolean uploadLocations(List<LocationPointDTO.PointDTO> batch) {
        if (StringUtils2.isEmpty(batch)) {
            return false;
        }
        // Stamp the device identity onto each point.
        String imei = DeviceInfo.getImei(context);
        String deviceModel = DeviceInfo.getDeviceName();
        // The passed points themselves are changed, including the last-location object when that
        // is what is sent.
        for (LocationPointDTO.PointDTO p : batch) {
            if (p != null) {
                p.setImei(imei);
                p.setDeviceName(deviceModel);
            }
        }

        LocationPointDTO request = new LocationPointDTO();
        request.setPoints(batch);

        LocationApi api = ApiFactory.createClient(context).create(LocationApi.class);
        Call<BaseSwaggerSuccessResponse> call = api.addLocationPoint(request);
        SyncResult result = RetrofitSyncExecutor.executeSync(context, call);

        logger.log(LogType.UPLOAD_LOCATION, "LocationUploadTask -> uploadLocations -> Response - " + result.message + " , points - " + batch.size());

        if (result.successful) {
            Object body = result.body;
            // Needs a successful call plus a body whose data reports success; a successful
            // response with null data returns false, and the points stay stored.
            return body != null
                    && ((BaseSwaggerSuccessResponse) body).getData() != null
                    && StringUtils2.isTrue(((BaseSwaggerSuccessResponse) result.body).getData().isSuccess());
        }
        return false;
    }

    /** Runs the upload inline when fromWorker is set, otherwise on the executor if there is one. */
    public void start() {
        if (fromWorker) {
            runUploadProcess();
            return;
        }
        // With fromWorker unset and no executor, nothing runs and the listener is never notified.
        if (executor != null) {
            executor.execute(this::runUploadProcess);
        }
    }
}
