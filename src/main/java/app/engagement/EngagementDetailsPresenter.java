/*
 * Loads the full record of one engagement from the server and passes it to a ResultListener.
 * fetchEngagementDetails uses only the id of the given EngagementDTO for the request; it shows
 * progress, registers and enqueues the call, and the callback hides progress before handing the
 * body to handleDetailsResponse. That handler unwraps the data and then the engagement, returning
 * the engagement as the TaskResult value. A missing layer shows an error dialog and yields an
 * EmptyResult.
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
import com.dalveno.generic.response.EngagementDetailsResponse;
import com.dalveno.generic.response.EngagementDetailsResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EngagementDetailsPresenter extends BaseTask {
    public static Integer requestCode = EngagementDetailsPresenter.class.getName().hashCode();

    public EngagementDetailsPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleDetailsResponse(EngagementDetailsResponse response) {
        try {
            validateResponse(response);
            EngagementDetailsResponseData data = response.getData();
            if (data == null) throw new ValidationException(name, "Data");
            EngagementDTO engagement = data.getEngagement();
            // The message key tells which layer was missing: Data for the wrapper, Details for the
            // engagement itself.
            if (engagement == null) throw new ValidationException(name, "Details");
            if (listener != null) {
                TaskResult result = new TaskResult(engagement, requestCode);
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

    public void fetchEngagementDetails(EngagementDTO dto) {
        // Without a DTO or an id there is nothing to request, so nothing happens and the listener
        // is never called.
        if (dto == null || dto.getId() == null) return;
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        Call<EngagementDetailsResponse> call = apiService.create(ProjectEngagementApi.class).getProjectEngagement(dto.getId());
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<EngagementDetailsResponse>(context) {
            @Override
            public void onResponse(Response<EngagementDetailsResponse> response) {
                hideProgress();
                EngagementDetailsResponse body = response.body();
                handleDetailsResponse(body);
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                // A transport failure skips the error dialog that validation errors show.
                if (listener != null) {
                    TaskResult result = new TaskResult(new EmptyResult(), requestCode);
                    listener.onResult(result);
                }
            }
        });
    }
}
