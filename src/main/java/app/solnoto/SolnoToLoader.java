/*
 * Fetches the list of market levels, which takes no parameters, and passes it to a ResultListener.
 * execute builds the standard client, shows the loader, registers the call and enqueues it. The
 * callback hides the loader, then reports an EmptyResult on error or hands the body to
 * handleResponse. A valid response yields the list of SolnoToModelDto objects, tagged with
 * requestTag.
 */
package app.solnoto;

import android.content.Context;

import app.core.ApiFactory;

import app.api.SolnoToApi;

import app.exception.ValidationException;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.SolnoToModelDto;
import com.dalveno.generic.response.SolnoToListResponse;
import com.dalveno.generic.response.SolnoToListResponseData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SolnoToLoader extends BaseTask {
    // Tags the results this task delivers to its listener
    public static Integer requestTag = SolnoToLoader.class.getName().hashCode();

    public SolnoToLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void execute() {
        Retrofit apiService = ApiFactory.createClient(context);
        Call<SolnoToListResponse> call = apiService.create(SolnoToApi.class).listMarketLevels();
        // Shown before enqueueing, so the hideLoader in the callback comes after it.
        showLoader();
        addCall(call);
        call.enqueue(new ApiCallback<SolnoToListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideLoader();
                if (listener != null)
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<SolnoToListResponse> response) {
                hideLoader();
                handleResponse(response.body());
            }
        });
    }

    /**
     * The microservice check, a null data object and a null list each throw into the catch, which
     * shows the message in a dialog and reports an EmptyResult. An empty list is accepted and
     * delivered as the result.
     */
    private void handleResponse(SolnoToListResponse response) {
        try {
            checkMicroServiceResponse(response);
            SolnoToListResponseData data = response.getData();
            if (data == null)
                throw new ValidationException(errorContext, "Data");
            List<SolnoToModelDto> dataList = data.getSolnoToList();
            if (dataList == null)
                throw new ValidationException(errorContext, "List");
            if (listener != null)
                listener.onResult(new TaskResult(dataList, requestTag));
        } catch (Exception e) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null)
                listener.onResult(new TaskResult(new EmptyResult(), requestTag));
        }
    }
}
