/*
 * Fetches one fridge stock survey by id and passes its FridgeStockSurveyDetailsDto to a
 * ResultListener, or an EmptyResult when the request or the response check fails.
 */
package app.fridge;

import android.content.Context;

import app.core.ApiFactory;
import app.api.FridgeApi;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.FridgeStockSurveyDetailsDto;
import com.dalveno.generic.response.FridgeStockSurveyDetailsResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches a single fridge stock survey.
 */
public class FridgeStockSurveyDetailsTask extends BaseTask {

    public static Integer resultKey = FridgeStockSurveyDetailsTask.class.getName().hashCode();

    public FridgeStockSurveyDetailsTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The DTO is delivered exactly as getData returns it, so a response with no data reaches the
     * listener as a null payload.
     */
    private void deliverDetails(FridgeStockSurveyDetailsResponse response) {
        try {
            checkResponse(response);
            FridgeStockSurveyDetailsDto dto = response.getData();
            if (listener != null) listener.onResult(new TaskResult(dto, resultKey));
        } catch (Exception ex) {
            // Shows the exception message in an error dialog first, then reports EmptyResult so
            // the listener still hears back.
            DialogUtil.showMessageDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), resultKey));
        }
    }

    public void loadDetails(Long id) {
        // A null id returns before any request or progress indicator.
        if (id == null) return;
        Call<FridgeStockSurveyDetailsResponse> call =
                ApiFactory.createClient(context).create(FridgeApi.class).getFridgeStockSurveyDetails(id);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<FridgeStockSurveyDetailsResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), resultKey));
            }

            @Override
            public void onSuccess(Response<FridgeStockSurveyDetailsResponse> result) {
                // The indicator is hidden before parsing, so it goes away even when deliverDetails
                // shows an error dialog.
                hideProgress();
                deliverDetails(result.body());
            }
        });
    }
}
