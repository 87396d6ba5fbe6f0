/*
 * Submits a claim for a single date and reports the new claim's id to a ResultListener. setDate
 * must be called before execute, which reads the date when it builds the request. execute uses the
 * Fmcg client, shows the loader, registers the call and enqueues it; the callback hides the
 * loader, then reports an EmptyResult on error or validates the body. Validation requires both the
 * data and its id.
 */
package app.bellelio;

import android.content.Context;

import app.core.ApiFactory;

import app.api.BelleLioApi;

import app.exception.ValidationException;

import app.sync.BaseTask;
import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.BelleLioClaimDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BelleLioClaimAdder extends BaseTask {
    // Tags the results this task delivers to its listener
    public static Integer requestTag = BelleLioClaimAdder.class.getName().hashCode();
    /**
     * Read only when execute builds the request, so it must be set first.
     */
    Calendar date;

    public BelleLioClaimAdder(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    @Override
    public void execute() {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        BelleLioClaimDTO requestDto = new BelleLioClaimDTO();
        // The request carries only the formatted date.
        requestDto.setDate(DateUtils.formatDate(date));
        Call<BaseAddResponse> call = apiService.create(BelleLioApi.class).claimBelleLio(requestDto);
        showLoader();
        addCall(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideLoader();
                if (listener != null)
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideLoader();
                handleResponse(response.body());
            }
        });
    }

    /**
     * Uses checkResponse rather than the microservice check used by the return tasks, matching the
     * BaseAddResponse type. A null data object or null id throws into the catch, which shows the
     * message and reports an EmptyResult.
     */
    private void handleResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null)
                throw new ValidationException(errorContext, "Data");
            Long id = data.getId();
            if (id == null)
                throw new ValidationException(errorContext, "List");
            if (listener != null)
                listener.onResult(new TaskResult(id, requestTag));
        } catch (Exception e) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null)
                listener.onResult(new TaskResult(new EmptyResult(), requestTag));
        }
    }
}
