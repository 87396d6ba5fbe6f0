/*
 * Sends an engagement to the server to be added and returns the id the server assigns.
 * saveEngagement posts the DTO as it is, shows progress, and registers and enqueues the call.
 * handleAddResponse then unwraps the data and gives the listener a TaskResult holding the Long id.
 * A missing data block or id shows an error dialog and gives an EmptyResult.
 */
package app.engagement;

import android.content.Context;

import app.api.ProjectEngagementApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EngagementSavePresenter extends BaseTask {
    public static Integer requestCode = EngagementSavePresenter.class.getName().hashCode();

    public EngagementSavePresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleAddResponse(BaseAddResponse response) {
        try {
            validateResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) throw new ValidationException(name, "Data");
            Long id = data.getId();
            // An add without an id counts as a failure, so the listener never receives a null id.
            if (id == null) throw new ValidationException(name, "Details");
            if (listener != null) {
                TaskResult result = new TaskResult(id, requestCode);
                listener.onResult(result);
            }
        } catch (Exception ex) {
            String msg = ex.getMessage();
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, msg);
            if (listener != null) {
                TaskResult result = new TaskResult(new EmptyResult(), requestCode);
                listener.onResult(result);
            }
        }
    }

    public void saveEngagement(EngagementDTO dto) {
        // A null engagement returns before any client is built, with no callback.
        if (dto == null) return;
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        Call<BaseAddResponse> call = apiService.create(ProjectEngagementApi.class).addProjectEngagement(dto);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onResponse(Response<BaseAddResponse> response) {
                hideProgress();
                BaseAddResponse body = response.body();
                handleAddResponse(body);
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                // Unlike the other failure paths here, no dialog is shown; the Throwable's message
                // is put on the EmptyResult instead, so the listener can show or log it.
                EmptyResult emptyResult = new EmptyResult();
                emptyResult.setMessage(t.getMessage());
                if (listener != null) {
                    TaskResult result = new TaskResult(emptyResult, requestCode);
                    listener.onResult(result);
                }
            }
        });
    }
}
