/*
 * Requests the distributor type list and hands the content list to the listener. loadData builds
 * the service from the general client, enqueues the call and clears progress in either callback.
 * handleResponse then validates the body and requires both the data block and its content list.
 * Any failure there becomes an error dialog plus an EmptyResult.
 */
package app.distributor2;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.DistributorTypeDto;
import com.dalveno.generic.response.DistributorTypeListResponse;
import com.dalveno.generic.response.DistributorTypeListResponseData;

import app.api.DistributorTypeService;

import java.util.List;

import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.sync.ApiCallback;

import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DistributorTypePresenter extends BaseTask {
    /**
     * Fixed tag for results from this presenter, derived from the hash of the class name.
     */
    public static Integer requestCode = DistributorTypePresenter.class.getName().hashCode();

    public DistributorTypePresenter(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    @Override
    public void loadData() {
        Retrofit service = ApiFactory.createClient(context);
        DistributorTypeService dtService = service.create(DistributorTypeService.class);
        // Both arguments are fixed at zero; no other values are sent from here.
        Call<DistributorTypeListResponse> call = dtService.list(0, 0);
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<DistributorTypeListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<DistributorTypeListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(DistributorTypeListResponse responseBody) {
        try {
            validateResponse(responseBody);
            DistributorTypeListResponseData data = responseBody.getData();
            if (data == null) throw new ValidationException(name, "Data");
            List<DistributorTypeDto> list = data.getContent();
            // Unlike the asset presenters, an absent content list is also an error, so on success
            // the listener receives a non-null list.
            if (list == null) throw new ValidationException(name, "List");
            if (listener != null) listener.onResult(new TaskResult(list, requestCode));

        } catch (Exception e) {
            // Failures from validation and from both null checks land here, and the message is
            // shown before the EmptyResult is delivered.
            DialogUtil.showMessageDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestCode));
        }
    }
}
