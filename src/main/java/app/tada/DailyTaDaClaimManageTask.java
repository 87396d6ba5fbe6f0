/*
 * Sends the claim given to setClaim to the server's claim-manage call on a Retrofit callback, with
 * a loader shown until a reply or error arrives. A reply with an id hands that id to the listener.
 * A network error, a rejected response or a missing id hands over an EmptyResult instead. Every
 * result is tagged with requestTag. setClaim must be called before execute.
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
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Saves the set daily TA/DA claim (an approval or rejection names its id and new status). Success
 * delivers the claim id, failure an EmptyResult.
 */
public class DailyTaDaClaimManageTask extends BaseTask {
    /**
     * Derived from the class name, so a listener shared by several tasks can tell this task's
     * results apart.
     */
    public static Integer requestTag = DailyTaDaClaimManageTask.class.getName().hashCode();
    private DailyTaDaClaimDTO claim;

    public DailyTaDaClaimManageTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void setClaim(DailyTaDaClaimDTO claim) {
        this.claim = claim;
    }

    @Override
    public void execute() {
        Call<BaseAddResponse> call = ApiFactory.createFmcgClient(context)
                .create(DailyTaDaClaimApi.class).manageDailyTaDaClaim(claim);
        showLoader();
        addCall(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onError(Throwable t) {
                // The loader is hidden on both paths before the listener hears anything.
                hideLoader();
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideLoader();
                handleResponse(response.body());
            }
        });
    }

    /**
     * Anything checkResponse or the id check throws is shown in an error dialog and becomes an
     * EmptyResult, so the listener still gets a result.
     */
    private void handleResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            // A reply without data or without an id counts as a failure.
            if (data == null || data.getId() == null) throw new ValidationException(errorContext, "Data");
            if (listener != null) listener.onResult(new TaskResult(data.getId(), requestTag));
        } catch (Exception e) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestTag));
        }
    }
}
