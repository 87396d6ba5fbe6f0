/*
 * Fetches the details of one retailer return by id and hands them to a ResultListener. load shows
 * the loader, registers the call and enqueues it; the callback hides the loader, then reports an
 * EmptyResult on error or passes the body to handleResponse. A valid response yields the
 * RetailerReturnDetailsDTO itself as the result, tagged with requestTag.
 */
package app.alviro;

import android.content.Context;

import app.core.ApiFactory;

import app.api.RetailerReturnService;

import app.sync.BaseTask;
import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.RetailerReturnDetailsDTO;
import com.dalveno.generic.response.RetailerReturnDetailsResponse;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetailerReturnDetailsLoader extends BaseTask {
    // Tags the results this task delivers to its listener
    public static Integer requestTag = RetailerReturnDetailsLoader.class.getName().hashCode();

    public RetailerReturnDetailsLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void load(long id) {
        Retrofit apiService = ApiFactory.createClient(context);
        Call<RetailerReturnDetailsResponse> call = apiService.create(RetailerReturnService.class).getReturnDetails(id);
        // Shown before the call is enqueued, so the hideLoader in either callback follows it.
        showLoader();
        addCall(call);
        call.enqueue(new ApiCallback<RetailerReturnDetailsResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideLoader();
                if (listener != null)
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<RetailerReturnDetailsResponse> response) {
                hideLoader();
                handleResponse(response.body());
            }
        });
    }

    /**
     * A response without details throws inside the try, so its message appears in the error dialog
     * and the listener receives an EmptyResult instead of a DTO.
     */
    private void handleResponse(RetailerReturnDetailsResponse response) {
        try {
            checkMicroServiceResponse(response);
            RetailerReturnDetailsDTO data = response.getRetailerReturnDetailsDTO();
            if (data == null)
                throw new IllegalStateException("Return details are missing");
            if (listener != null)
                listener.onResult(new TaskResult(data, requestTag));
        } catch (Exception e) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null)
                listener.onResult(new TaskResult(new EmptyResult(), requestTag));
        }
    }
}
