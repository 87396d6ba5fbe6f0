/*
 * Sends a sample requisition to the approve endpoint and reports the server's success flag to the
 * ResultListener as a TaskResult tagged with requestTag. approve shows progress and enqueues the
 * call. Each callback hides progress first, then either reports an EmptyResult on transport
 * failure or hands the body to handleApproveResponse. That handler validates the reply and, when
 * validation fails, shows an error dialog and reports an EmptyResult.
 */
package app.requisition;

import android.content.Context;

import app.api.SampleRequisitionService;
import app.core.ApiFactory;
import app.exception.ValidationException;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SampleRequisitionDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;

public class SampleRequisitionApproveTask extends BaseTask {

    /**
     * Hash of the class name; every result this task emits carries it.
     */
    public static Integer requestTag = SampleRequisitionApproveTask.class.getName().hashCode();

    public SampleRequisitionApproveTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleApproveResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(appContext, "Data");
            }
            // Only the success flag is passed on. A false value is still delivered as a normal
            // result, not through the error path.
            boolean responseData = data.getSuccess();
            if (listener != null) {
                listener.onResult(new TaskResult(responseData, requestTag));
            }
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }
        }
    }

    /**
     * The dto is forwarded as-is; unlike the create, save and update tasks, this method has no
     * null guard.
     */
    public void approve(SampleRequisitionDTO dto) {
        Retrofit service = ApiFactory.createFmcgClient(context);
        SampleRequisitionService sampleRequisitionService = service.create(SampleRequisitionService.class);
        Call<BaseApproveResponse> call = sampleRequisitionService.approve(dto);
        showProgress();
        trackCall(call);
        call.enqueue(
                new ApiCallback<BaseApproveResponse>(context) {
                    @Override
                    public void onFailure(Throwable t) {
                        hideProgress();
                        if (listener != null) {
                            listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                        }
                    }

                    @Override
                    public void onResponse(Response<BaseApproveResponse> response) {
                        hideProgress();
                        // body() may be null for an unsuccessful HTTP reply; the handler's try
                        // block turns that into the error dialog and an EmptyResult.
                        BaseApproveResponse approveResponse = response.body();
                        handleApproveResponse(approveResponse);
                    }
                });
    }
}
