package app.alviro;

import android.content.Context;

import app.core.ApiFactory;

import app.api.AlviRoService;

import app.sync.BaseTask;
import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.AlviRoDetailsDTO;
import com.dalveno.generic.response.AlviRoDetailsResponse;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Loads one retailer return by id. The listener gets the details DTO or an EmptyResult.
 */
public class AlviRoDetailsLoader extends BaseTask {
    // Tags the results this task delivers to its listener
    public static Integer requestTag = AlviRoDetailsLoader.class.getName().hashCode();

    public AlviRoDetailsLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Each call to load issues a new request, and the id goes into it unchanged.
     */
    public void load(long id) {
        Retrofit apiService = ApiFactory.createClient(context);
        Call<AlviRoDetailsResponse> call = apiService.create(AlviRoService.class).getReturnDetails(id);
        showLoader();
        addCall(call);
        call.enqueue(new ApiCallback<AlviRoDetailsResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideLoader();
                if (listener != null)
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<AlviRoDetailsResponse> response) {
                // The loader is hidden before handling, so any dialog or result appears with it
                // dismissed.
                hideLoader();
                handleResponse(response.body());
            }
        });
    }

    /**
     * Any exception, including one from checkMicroServiceResponse, shows an error dialog and turns
     * into an EmptyResult.
     */
    private void handleResponse(AlviRoDetailsResponse response) {
        try {
            checkMicroServiceResponse(response);
            AlviRoDetailsDTO data = response.getAlviRoDetailsDTO();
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
