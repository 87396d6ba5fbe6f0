/*
 * Sends an approve or reject decision for a customer return and tells the user how it went.
 * approve stores the decision, queues the request and shows progress. The reply is handled in its
 * own ApiCallback rather than TaskCallback. Success and error bodies both go through
 * handleApproveResponse, which checks the data and its success flag, passes the decision to the
 * listener and shows a success message. Failures are shown through showError instead, and in those
 * cases the listener gets no result.
 */
package app.customerreturn;

import android.content.Context;

import app.api.CustomerReturnApi;
import app.core.ApiFactory;
import app.sync.AuthSession;
import app.sync.BaseTask;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerReturnDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.exception.ValidationException;

import retrofit2.Call;
import app.sync.ApiCallback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CustomerReturnApprover extends BaseTask {
    public static Integer requestTag = CustomerReturnApprover.class.getName().hashCode();
    /**
     * Set by approve before the request is queued, set again to that call's value when its
     * response arrives, and read then to word the success message.
     */
    private  Boolean approved;

    public CustomerReturnApprover(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleApproveResponse(BaseApproveResponse response) {
        try {
            validateResponse(response);

            BaseApproveResponseData data = response.getData();
            if (data == null) {
                // Here ValidationException gets only the field name, without the taskName that the
                // other tasks pass.
                throw new ValidationException("Data");
            }
            // A reply whose success flag is false is handled like a validation error, so no result
            // is sent and only the error is shown.
            if (!data.getSuccess()) {
                throw new ValidationException("Success:false");
            }
            String rejected = context.getResources().getString(R.string.common_status_rejected);
            // Any value that StringUtils2.isTrue does not accept is worded as rejected.
            String approvedStr = StringUtils2.isTrue(approved) ? context.getResources().getString(R.string.common_status_approved) : rejected;
            if (listener != null) listener.onResult(new TaskResult(approved, requestTag)); // the decision, for the list to show it
            showMessage(R.string.dialog_title_success, DialogUtil.formatString(context, R.string.return_approve_success_tv,approvedStr));

        } catch (Exception e) {
            showError(R.string.dialog_title_error, e.getMessage());
        }
    }


    public void approve(CustomerReturnDTO dto, Boolean approved) {
        if (dto == null) {
            return;
        }
        this.approved = approved;
        Retrofit service = ApiFactory.createFmcgClient(context);
        Call<BaseApproveResponse> call = service.create(CustomerReturnApi.class).approve(dto);
        showProgress();

        call.enqueue(new ApiCallback<BaseApproveResponse>() {
            @Override
            public void onResponse(Call<BaseApproveResponse> call, Response<BaseApproveResponse> response) {
                hideProgress();
                // Uses the value captured by this callback. If approve was called again before
                // this reply came, the message still matches the decision this request sent.
                CustomerReturnApprover.this.approved = approved;
                try {
                    // A 401 refreshes the token and is reported as an error; the approve request
                    // itself is not sent again.
                    if (response.code() == 401) {
                        AuthSession.refreshToken(context);
                        showError(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } else if (response.isSuccessful() || response.body() != null) {
                        BaseApproveResponse body = response.body();
                        handleApproveResponse(body);
                    } else {
                        // For other error codes, the error body is parsed with Jackson as the same
                        // response type. This lets the server's own error payload go through the
                        // usual checks and message.
                        String errorString = response.errorBody().string();
                        ObjectMapper objectMapper = new ObjectMapper();
                        BaseApproveResponse r = objectMapper.readValue(errorString, BaseApproveResponse.class);
                        handleApproveResponse(r);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showError(R.string.dialog_title_error, e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseApproveResponse> call, Throwable t) {
                hideProgress();
                showError(R.string.dialog_title_error, t.getMessage());
            }
        });

    }
}
