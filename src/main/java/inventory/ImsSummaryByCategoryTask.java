/*
 * Loads IMS summary rows for a request and passes them as a list to the listener. loadSummary
 * sends the request through getImsSummaryByBrand, shows progress, registers the call with
 * trackCall and enqueues it. The callback hides progress and hands the body to
 * handleSummaryResponse, which unwraps getData().getContent(). Every outcome reaches the listener
 * under taskKey: the list, or an EmptyResult after a failed call or any exception.
 */
package inventory;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ImsSummaryByCategoryDto;
import com.dalveno.generic.dto.ImsSummaryByCategoryRequest;
import com.dalveno.generic.response.ImsSummaryByCategoryResponse;

import app.api.ImsApi;

import java.util.List;

import app.sync.BaseTask;
import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ImsSummaryByCategoryTask extends BaseTask {

    public static Integer taskKey = ImsSummaryByCategoryTask.class.getName().hashCode();

    public ImsSummaryByCategoryTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The request object is passed to the API as given.
     */
    public void loadSummary(ImsSummaryByCategoryRequest request) {
        Retrofit service = ApiFactory.createClient(context);
        ImsApi api = service.create(ImsApi.class);
        Call<ImsSummaryByCategoryResponse> call = api.getImsSummaryByBrand(request);

        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<ImsSummaryByCategoryResponse>(context) {
            @Override
            public void onSuccess(Response<ImsSummaryByCategoryResponse> response) {
                hideProgress();
                handleSummaryResponse(response.body());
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
     * The content list sits one level below the data block. A null data block throws inside the
     * try and becomes an error dialog plus an EmptyResult, while a null content list is forwarded
     * as is.
     */
    private void handleSummaryResponse(ImsSummaryByCategoryResponse response) {
        try {
            checkMicroServiceResponse(response);
            // response body
            List<ImsSummaryByCategoryDto> list = response.getData().getContent();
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
