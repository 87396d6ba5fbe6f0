/*
 * Sends an approve or disapprove decision for one engagement and reports the decision back once
 * the server confirms it. approveEngagement puts the id and the flag into an ApproveDisapproveDTO
 * and enqueues the request with progress shown. On success it restores the flag into a field
 * before handleApproveResponse reads it. That handler requires a data object whose success flag is
 * true. Otherwise, or on a transport failure, the listener gets an EmptyResult under approveTag.
 */
package engagement.presenter;

import android.content.Context;

import app.api.DistributorEngagementService;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EngagementApprovePresenter extends BaseTask {

    /**
     * Tag on every result from this class, from the class name's hash.
     */
    public static Integer approveTag = EngagementApprovePresenter.class.getName().hashCode();
    /**
     * Value reported on success; handleApproveResponse reads it from here rather than taking it as
     * a parameter.
     */
    private Boolean approved;

    public EngagementApprovePresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void approveEngagement(Long engagementId, Boolean approved) {
        // This is kept in a field because the success handler echoes it. Each call puts its own
        // value back before its response is handled, so the result reports that call's value.
        this.approved = approved;
        // Final copy captured by the callback, so the handler can restore this call's value even
        // if a later call has overwritten the field.
        final Boolean requestedApproval = approved;
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        ApproveDisapproveDTO criteria = new ApproveDisapproveDTO();
        criteria.setId(engagementId);
        // The id and the flag are sent as they are, null included, because this method has no
        // early return.
        criteria.setIsApproved(approved);
        DistributorEngagementService service = apiService.create(DistributorEngagementService.class);
        Call<BaseApproveResponse> apiCall = service.approveEngagement(criteria);
        showProgress();
        track(apiCall);
        apiCall.enqueue(new ApiCallback<BaseApproveResponse>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                if (listener != null) {
                    // The field is not restored on failure, since nothing reads it on this path.
                    listener.onResult(new TaskResult(new EmptyResult(), approveTag));
                }
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> response) {
                hideProgress();
                BaseApproveResponse data = response.body();
                // For example, a call with true followed by a call with false still reports true
                // when the first response is handled, because this line restores it just before.
                EngagementApprovePresenter.this.approved = requestedApproval;
                handleApproveResponse(data);
            }
        });
    }

    private void handleApproveResponse(BaseApproveResponse response) {
        try {
            checkResponse(response);
            BaseApproveResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(resources, "Data");
            }
            // The server's success flag must be true; false is turned into a ValidationException,
            // so it takes the same error path as missing data.
            boolean success = data.getSuccess();
            if (!success) {
                throw new ValidationException(resources, "Details");
            }
            if (listener != null) {
                // The result value is the Boolean that was requested, not a value read from the
                // response.
                listener.onResult(new TaskResult(approved, approveTag));
            }
        } catch (Exception e) {
            // The dialog shows the exception message, and an EmptyResult follows under the same
            // tag.
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), approveTag));
            }
        }
    }
}
