/*
 * Sends a sample requisition to the save endpoint and reports the id returned for it. save drops a
 * null dto, then tracks the call, shows progress and enqueues it; each callback hides progress
 * before reporting. handleSaveResponse requires both a data block and a non-null id, and delivers
 * that Long under requestTag. A rejected reply shows an error dialog and, like a transport
 * failure, reaches the listener as an EmptyResult.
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
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

/**
 * Task for save {@link SampleRequisitionDTO}
 *
 */
public class SampleRequisitionSaveTask extends BaseTask {

    /**
     * Class-name hash that distinguishes this task's results from those of the create and update
     * tasks, which report the same Long result type.
     */
    public static Integer requestTag = SampleRequisitionSaveTask.class.getName().hashCode();

    public SampleRequisitionSaveTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleSaveResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(appContext, "Data");
            }
            Long responseId = data.getId();
            // A missing id counts as a failure, so a successful result always carries a non-null
            // Long.
            if (responseId == null) {
                throw new ValidationException(appContext, "Details");
            }
            if (listener != null) {
                listener.onResult(new TaskResult(responseId, requestTag));
            }
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }
        }
    }

    public void save(SampleRequisitionDTO dto) {
        // A null dto returns silently, and the listener gets no result in that case.
        if (dto == null) {
            return;
        }
        Retrofit service = ApiFactory.createFmcgClient(context);
        SampleRequisitionService sampleRequisitionService = service.create(SampleRequisitionService.class);
        Call<BaseAddResponse> call = sampleRequisitionService.save(dto);
        trackCall(call);
        showProgress();
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onResponse(Response<BaseAddResponse> response) {
                hideProgress();
                // A null body is handled inside handleSaveResponse's try block and ends on the
                // error path.
                BaseAddResponse addResponse = response.body();
                handleSaveResponse(addResponse);
            }
        });
    }
}
