/*
 * Submits a return or replacement for a primary order and reports the outcome only through
 * dialogs. It shows a success message when the server returns data carrying an id, and an error
 * otherwise. The flow uses Retrofit's Callback directly. A 401 refreshes the token and shows a
 * message. A usable body goes to handleSubmitResponse, and a body-less error response has its
 * error body parsed with Jackson and handled the same way. The listener passed to the constructor
 * is never called in this class.
 */
package app.order7;

import android.content.Context;

import app.api.PrimaryOrderService;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.AuthSession;
import app.sync.BaseTask;
import app.sync.ResultListener;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PrimaryOrderReturnSubmitPresenter extends BaseTask {
    public static Integer resultCode = PrimaryOrderReturnSubmitPresenter.class
            .getName()
            .hashCode();

    public PrimaryOrderReturnSubmitPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Success needs both a data object and an id in it. Data with a null id is reported as an
     * error labelled "Id".
     */
    private void handleSubmitResponse(BaseAddResponse response){
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if(data == null){
                throw new ValidationException("Data");
            }
            if(data.getId() == null){
                throw new ValidationException("Id");
            }
            // This success message is the only sign of a completed submit, since no result is
            // delivered to the listener.
            showMessage(R.string.dialog_title_success, R.string.return_replace_add_submit_successful);
        } catch (Exception e) {
            showError(R.string.dialog_title_error, e.getMessage());
        }
    }


    public void submitReturn(PrimaryOrderDTO orderDTO) {
        Retrofit fmcgClient = ApiFactory.createFmcgClientDefault(context);
        PrimaryOrderService primaryOrderService = fmcgClient.create(PrimaryOrderService.class);
        // Built with createFmcgClientDefault, and the call is not passed to addCall.
        Call<BaseAddResponse> apiCall = primaryOrderService.addReturnReplace(orderDTO);
        showProgress();
        apiCall.enqueue(new Callback<BaseAddResponse>() {
            @Override
            public void onResponse(Call<BaseAddResponse> call, Response<BaseAddResponse> response) {
                hideProgress();
                // A 401 refreshes the token and shows a message but does not resubmit, so the user
                // has to submit again.
                if (response.code() == 401) {
                    try {
                        AuthSession.refreshToken(context);
                        showMessage(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showError(R.string.dialog_title_error, e.getMessage());
                    }
                    return;
                }

                // A 2xx status or a non-null body sends the body to the handler. Only a non-2xx
                // response without a body falls through to the error body.
                if (response.isSuccessful() || response.body() != null) {
                    handleSubmitResponse(response.body());
                    return;
                }
                try {
                    // no body: read the error body as a response
                    String responseString = response.errorBody().string();
                    // The error body is read as the same response type, so an error payload from
                    // the server goes through the same data and id checks.
                    BaseAddResponse responseDTO = new ObjectMapper().readValue(responseString, BaseAddResponse.class);
                    handleSubmitResponse(responseDTO);
                } catch (Exception e) {
                    // Unparseable error bodies are logged and shown as an error dialog.
                    e.printStackTrace();
                    showError(R.string.dialog_title_error, e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseAddResponse> call, Throwable t) {
                hideProgress();
                // A transport failure shows the throwable's message and nothing else.
                showError(R.string.dialog_title_error, t.getMessage());
            }
        });
    }
}
