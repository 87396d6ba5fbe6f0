/*
 * Fetches a list of customer ids from the server and passes it, as a List of Long, to a
 * ResultListener tagged with this class's requestCode. execute takes no criteria, shows a loading
 * indicator, registers and enqueues the call; the callback hides the indicator and hands the body
 * to handleIdListResponse. A failed call, a missing data block or a null list each deliver an
 * EmptyResult, the last two after an error dialog.
 */
package app.engagement.api;

import android.content.Context;

import app.core.ApiFactory;
import app.api.EngagementApi;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.VisitedCustomerIdListResponse;
import com.dalveno.generic.response.VisitedCustomerIdListResponseData;

import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class VisitedCustomerIdLoader extends BaseTask {
    public static Integer requestCode = VisitedCustomerIdLoader.class.getName().hashCode();

    public VisitedCustomerIdLoader(Context context, ResultListener rl) {
        super(context, rl);
    }

    @Override
    public void execute() {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        EngagementApi api = apiService.create(EngagementApi.class);
        Call<VisitedCustomerIdListResponse> call = api.getVisitedCustomerIdList();
        showLoading();
        addCall(call);
        call.enqueue(new ApiCallback<VisitedCustomerIdListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideLoading();
                // A transport failure notifies the listener without showing a dialog from this
                // class.
                if (rl != null) {
                    rl.onResult(new TaskResult(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<VisitedCustomerIdListResponse> response) {
                hideLoading();
                VisitedCustomerIdListResponse baseResponse = response.body();
                handleIdListResponse(baseResponse);
            }
        });
    }

    private void handleIdListResponse(VisitedCustomerIdListResponse baseResponse) {
        try {
            checkResponse(baseResponse);
            VisitedCustomerIdListResponseData responseData = baseResponse.getData();
            if (responseData == null) throw new ValidationException(categoryName, "Data");
            List<Long> list = responseData.getContent();
            // An empty list is a valid result and reaches the listener unchanged; only null is
            // rejected.
            if (list == null) throw new ValidationException(categoryName, "List");
            if (rl != null) {
                rl.onResult(new TaskResult(list, requestCode));
            }
        } catch (Exception ex) {
            // Every exception in the try, including any from checkResponse, ends here and leads to
            // an EmptyResult.
            DialogUtil.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (rl != null) {
                rl.onResult(new TaskResult(new EmptyResult(), requestCode));
            }
        }
    }
}
