/*
 * Uploads a batch of recorded location points to the server and, once the server confirms, deletes
 * those points from the local store. uploadLocation remembers the batch in pendingLocation,
 * creates the log repository and queues the Retrofit call through BaseTask without showing a
 * loading indicator. On success, handleUploadResponse checks the response, logs the uploaded
 * points using formatLocation, deletes them by id and reports the server's success flag. On a
 * transport failure, the listener gets an EmptyResult carrying the error message and no dialog is
 * shown.
 */
package location;

import android.content.Context;

import app.api.LocationApi;
import app.core.ApiFactory;
import app.dao.LocationPointRepository;
import app.repository.LogRepository;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.LocationPointDTO;
import com.dalveno.generic.response.BaseSwaggerSuccessResponse;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class LocationUploadTask extends BaseTask {

    /**
     * Holds the location whose response is being handled; the response handler deletes the points of
     * whatever is stored here when it runs.
     */
    private LocationPointDTO pendingLocation;
    /**
     * Assigned in uploadLocation, so handleUploadResponse, which logs through it, depends on
     * uploadLocation having run first on this instance.
     */
    private LogRepository logger;
    public static Integer requestCode = LocationUploadTask.class.getName().hashCode();

    public LocationUploadTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void uploadLocation(final LocationPointDTO location) {
        pendingLocation = location;

        // This task uses createClient rather than the createFmcgClient used by the dealer tasks,
        // and it never calls showLoading or hideLoading, so no indicator appears during uploads.
        LocationApi api = ApiFactory.createClient(context).create(LocationApi.class);
        logger = LogRepository.getInstance(((DalveNoApplication) context.getApplicationContext()).getDatabase());
        Call<BaseSwaggerSuccessResponse> call = api.addLocationPoint(location);
        addCall(call);
        call.enqueue(new ApiCallback<BaseSwaggerSuccessResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                if (listener != null) {
                    EmptyResult emptyResult = new EmptyResult();
                    // The failure message travels on the EmptyResult, so the listener can see why
                    // the upload failed even though no dialog is shown.
                    emptyResult.setMessage(throwable.getMessage());
                    listener.onResult(new TaskResult(emptyResult, LocationUploadTask.requestCode));
                }
            }

            @Override
            public void onSuccess(Response<BaseSwaggerSuccessResponse> response) {
                // Restores this call's own batch, because another uploadLocation on the same task
                // may have replaced pendingLocation before this response arrived; without this
                // step the points of a different batch would be deleted.
                pendingLocation = location;
                handleUploadResponse(response.body());
            }
        });
    }

    private void handleUploadResponse(BaseSwaggerSuccessResponse response) {
        try {
            checkResponse(response);
            // A response without data is a validation error, so the listener gets an EmptyResult
            // rather than a success flag.
            if (response.getData() == null) {
                throw new ValidationException(entityName, "Data");
            }
            Boolean success = response.getData().isSuccess();
            // The listener is notified once the response has been handled.
            if (StringUtils2.isTrue(success)) {
                // Points are deleted only when the server reports success and the batch has
                // points; if the flag is false or null, they stay in the local store.
                if (pendingLocation != null && StringUtils2.isNotEmpty(pendingLocation.getPoints())) {
                    List<Long> ids = new ArrayList<>();
                    for (LocationPointDTO.PointDTO point : pendingLocation.getPoints()) {
                        // Ids are gathered from every point in the batch so that deleteByIds
                        // removes exactly the rows that were sent.
                        ids.add(point.getId());
                    }
                    String location = formatLocation(pendingLocation);
                    logger.log("LocationServiceImpl : Location add api response successfully received. This location uploaded -> " + location + " &  deleted");
                    // Uploaded points are removed from the local store
                    LocationPointRepository pointRepo = new LocationPointRepository(context);
                    pointRepo.deleteByIds(ids);
                }
            }
            // The listener gets the server's flag even when nothing was deleted, so the result may
            // be true, false or null.
            if (listener != null) {
                listener.onResult(new TaskResult(success, requestCode));
            }
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }
        }
    }

    /**
     * Renders each point as "lat: X, lon: Y, time: Z; " and trims the trailing space, and returns
     * an empty string for a null location or one with no points. For example, two points (1.0,
     * 2.0, t1) and (3.0, 4.0, t2) give "lat: 1.0, lon: 2.0, time: t1; lat: 3.0, lon: 4.0, time:
     * t2;".
     */
    public String formatLocation(LocationPointDTO location) {
        String formatedString = "";
        if (location == null || StringUtils2.isEmpty(location.getPoints())) {
            return formatedString;
        }
        StringBuilder sb = new StringBuilder();
        for (LocationPointDTO.PointDTO point : location.getPoints()) {
            sb.append("lat: ");
            sb.append(point.getLatitude());
            sb.append(", lon: ");
            sb.append(point.getLongitude());
            sb.append(", time: ");
            sb.append(point.getLocationTime());
            sb.append("; ");
        }
        formatedString = sb.toString().trim();
        return formatedString;
    }
}
