/*
 * Downloads distributors for the app and delivers them as a DistributorDto list to a
 * ResultListener, tagged with requestId. loadData overrides the BaseTask entry point, shows
 * progress and enqueues syncToApp. The reply goes through handleSyncResponse, which checks it,
 * unwraps data and content, and sends the list. A transport failure sends an EmptyResult. A bad
 * reply also shows an error dialog before the EmptyResult.
 */
package app.presenter.distributor;

import android.content.Context;

import app.core.ApiFactory;
import app.api.DistributorApi;
import app.sync.BaseTask;
import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.DistributorDto;
import com.dalveno.generic.response.DistributorSyncToAppListResponse;
import com.dalveno.generic.response.DistributorSyncToAppListResponseData;

import java.util.List;

import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;

public class DistributorSyncPresenter extends BaseTask {

    /**
     * Class-name hash that tags each TaskResult from this presenter, letting a shared listener
     * tell this result apart.
     */
    public static Integer requestId = DistributorSyncPresenter.class.getName().hashCode();

    public DistributorSyncPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void loadData() {
        DistributorApi api = ApiFactory.createClient(context).create(DistributorApi.class);
        // Page and page size are fixed at zero, and loadData takes no input, so every call sends
        // the same request.
        Integer page = 0;
        Integer pageSize = 0;
        Call<DistributorSyncToAppListResponse> call = api.syncToApp(page, pageSize);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<DistributorSyncToAppListResponse>(context) {
            @Override
            public void onSuccess(Response<DistributorSyncToAppListResponse> response) {
                hideProgress();
                DistributorSyncToAppListResponse distResponse = response.body();
                handleSyncResponse(distResponse);
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }
        });
    }

    private void handleSyncResponse(DistributorSyncToAppListResponse distResponse) {
        DistributorSyncToAppListResponseData data;
        try {
            checkResponse(distResponse);
            data = distResponse.getData();
            if (data == null) throw new ValidationException(appContext, "Data");
            List<DistributorDto> list = data.getContent();
            // A null list is treated as an error, but an empty one is sent on as a valid result.
            if (list == null) throw new ValidationException(appContext, "List");
            if (listener != null) listener.onResult(new TaskResult(list, requestId));
        } catch (Exception ex) {
            DialogUtil.showError(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
        }
    }
}
