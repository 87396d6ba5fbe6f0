/*
 * Loads the full details of one engagement by id and passes the resulting EngagementDTO to a
 * ResultListener tagged with this class's requestCode. load enqueues the request after showing a
 * loading indicator; the callback hides it and hands the body to handleDetailsResponse. Failed
 * calls and responses without data or engagement produce an EmptyResult, the latter two also with
 * an error dialog.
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
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.response.EngagementDetailsResponse;
import com.dalveno.generic.response.EngagementDetailsResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EngagementDetailsLoader extends BaseTask {
    public static Integer requestCode = EngagementDetailsLoader.class.getName().hashCode();

    public EngagementDetailsLoader(Context context, ResultListener rl) {
        super(context, rl);
    }

    public void load(EngagementDTO e) {
        // Without an engagement or its id there is nothing to request, so the method returns
        // quietly: no loading indicator, no call and no listener notification.
        if (e == null || e.getId() == null) return;
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        EngagementApi api = apiService.create(EngagementApi.class);
        Call<EngagementDetailsResponse> call = api.getEngagementDetails(e.getId());
        showLoading();
        addCall(call);
        call.enqueue(new ApiCallback<EngagementDetailsResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideLoading();
                if (rl != null) {
                    rl.onResult(new TaskResult(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onSuccess(Response<EngagementDetailsResponse> response) {
                hideLoading();
                EngagementDetailsResponse baseResponse = response.body();
                handleDetailsResponse(baseResponse);
            }
        });
    }

    private void handleDetailsResponse(EngagementDetailsResponse baseResponse) {
        try {
            checkResponse(baseResponse);
            EngagementDetailsResponseData responseData = baseResponse.getData();
            if (responseData == null) throw new ValidationException(categoryName, "Data");
            EngagementDTO e = responseData.getEngagement();
            // The listener receives the engagement taken from the server response, not the one
            // passed to load.
            if (e == null) throw new ValidationException(categoryName, "Details");
            if (rl != null) {
                rl.onResult(new TaskResult(e, requestCode));
            }
        } catch (Exception ex) {
            // The exception's message becomes the dialog body, and the listener is still notified
            // afterwards so callers are not left waiting.
            DialogUtil.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (rl != null) {
                rl.onResult(new TaskResult(new EmptyResult(), requestCode));
            }
        }
    }
}
