/*
 * Sends the claim-list request for the criteria set beforehand and reports its outcome to the
 * listener under requestTag. The request runs asynchronously. When no response arrives, the
 * listener gets an EmptyResult and no dialog is shown. Any HTTP response passes through
 * checkResponse and then the data and list checks. A failed check shows an error dialog and
 * reports an EmptyResult.
 */
package app.tada;

import android.content.Context;

import app.api.DailyTaDaClaimApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DailyTaDaClaimDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DailyTaDaClaimListResponse;
import com.dalveno.generic.response.DailyTaDaClaimListResponseData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the daily TA/DA claims that the set criteria select. The listener gets the claim list or an
 * EmptyResult.
 */
public class DailyTaDaClaimListTask extends BaseTask {
    /**
     * Key that listeners use to tell this task's results apart; it is derived from the class
     * name's hash.
     */
    public static Integer requestTag = DailyTaDaClaimListTask.class.getName().hashCode();
    private SearchCriteriaDTO criteria;

    public DailyTaDaClaimListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void setCriteria(SearchCriteriaDTO criteria) {
        this.criteria = criteria;
    }

    /**
     * Overriding execute ends BaseTask's entry-point chain here, and this task shows no progress
     * dialog.
     */
    @Override
    public void execute() {
        Call<DailyTaDaClaimListResponse> call = ApiFactory.createFmcgClient(context)
                .create(DailyTaDaClaimApi.class).listDailyTaDaClaims(criteria);
        addCall(call);
        call.enqueue(new ApiCallback<DailyTaDaClaimListResponse>(context) {
            @Override
            public void onError(Throwable t) {
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<DailyTaDaClaimListResponse> response) {
                // For a non-2xx status Retrofit's body() is null, so checkResponse throws a
                // ValidationException and the catch below reports the failure.
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(DailyTaDaClaimListResponse response) {
        try {
            checkResponse(response);
            DailyTaDaClaimListResponseData data = response.getData();
            if (data == null) throw new ValidationException(errorContext, "Data");
            List<DailyTaDaClaimDTO> list = data.getContent();
            if (list == null) throw new ValidationException(errorContext, "List");
            if (listener != null) listener.onResult(new TaskResult(list, requestTag));
        } catch (Exception e) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestTag));
        }
    }
}
