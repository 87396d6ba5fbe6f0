/*
 * Fetches a list of IMS records for an optional date range and location and passes the records to
 * the listener. loadList turns the ImsFilter into query values kept in fields, calls listIms,
 * shows progress and enqueues the tracked call. The callback hides progress and hands the body to
 * handleListResponse. The result is the content list of the response data, or an EmptyResult on
 * failure.
 */
package inventory;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ImsListDTO;
import com.dalveno.generic.response.ImsListResponse;

import app.api.ImsApi;

import java.util.Collections;
import java.util.List;

import app.visit2.DateUtils;

import app.ims.ImsFilter;

import app.sync.BaseTask;
import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;

import retrofit2.Call;
import retrofit2.Response;

public class ImsListTask extends BaseTask {

    public static Integer taskKey = ImsListTask.class.getName().hashCode();

    /**
     * Query values built by loadList. Each call resets them first, so one call's filter never
     * carries into the next.
     */
    String startDate;
    String endDate;
    List<Long> locationIds = null;

    public ImsListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void loadList(ImsFilter filter) {

        ImsApi api = ApiFactory.createClient(context).create(ImsApi.class);

        startDate = null;
        endDate = null;
        locationIds = null;
        if (filter != null) {
            if (filter.getStartDate() != null) {
                startDate = DateUtils.formatDate(filter.getStartDate());
            }
            if (filter.getEndDate() != null) {
                endDate = DateUtils.formatDate(filter.getEndDate());
            }
            if (filter.getLocation() != null) {
                // Only one location can be filtered. A location with id 7 sends the list [7]; with
                // no location the parameter stays null.
                locationIds = Collections.singletonList(filter.getLocation().getId());
            }
        }

        // The third and fifth listIms parameters are always sent as null here.
        Call<ImsListResponse> call = api.listIms(startDate, endDate, null, locationIds, null);

        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<ImsListResponse>(context) {
            @Override
            public void onSuccess(Response<ImsListResponse> response) {
                hideProgress();
                handleListResponse(response.body());
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), taskKey));
                }
            }
        });

    }

    /**
     * getData().getContent() is read with no null check on the data block. A null block throws
     * inside the try and is reported like any other error.
     */
    private void handleListResponse(ImsListResponse response) {
        try {
            checkMicroServiceResponse(response);
            // response body
            List<ImsListDTO> list = response.getData().getContent();
            // notify result
            if (listener != null) {
                listener.onResult(new TaskResult(list, taskKey));
            }
        } catch (Exception ex) {
            // handle error
            DialogUtil
                    .showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            // notify result
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), taskKey));
            }
        }
    }
}
