/*
 * Looks up primary order details by posting an order DTO. It uses Retrofit's Callback directly so
 * that the status code and error body are examined here. A 401 refreshes the token and shows a
 * message instead of a result. Other responses, including error bodies parsed with Jackson, go to
 * handleDetailsResult. In direct mode the listener receives the response object as is; otherwise
 * the response is checked and unwrapped to the PrimaryOrderDTO. Every failure is shown through
 * showError, and none of them reaches the listener.
 */
package app.order7;

import android.content.Context;

import app.api.PrimaryOrderService;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.AuthSession;
import app.sync.BaseTask;
import app.sync.ResultListener;
import app.sync.TaskResult;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.response.PrimaryOrderDetailsResponse;
import com.dalveno.generic.response.PrimaryOrderDetailsResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PrimaryOrderLookupPresenter extends BaseTask {
    public static Integer resultCode = PrimaryOrderLookupPresenter.class
            .getName()
            .hashCode();

    public PrimaryOrderLookupPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * When isDirect is true, checkResponse and the null checks are skipped, and the response is
     * passed on as given, including one parsed from an error body.
     */
    private void handleDetailsResult(PrimaryOrderDetailsResponse response, boolean isDirect) {
        if (isDirect) {
            listener.onResult(new TaskResult(response, resultCode));
        } else {
            try {
                checkResponse(response);
                PrimaryOrderDetailsResponseData data = response.getData();
                if (data == null) {
                    // Here ValidationException takes only a label, whereas the other presenters
                    // pass the tag as well.
                    throw new ValidationException("Data");
                }
                PrimaryOrderDTO primaryOrder = data.getPrimaryOrder();
                if (primaryOrder == null) {
                    throw new ValidationException("Primary Order");
                }
                if (listener != null) {
                    listener.onResult(new TaskResult(primaryOrder, resultCode));
                }
            } catch (Exception e) {
                // A failed check only shows an error; unlike the ApiCallback presenters, no
                // EmptyResult is sent.
                showError(R.string.dialog_title_error, e.getMessage());
            }
        }
    }

    public void lookupOrderDetails(PrimaryOrderDTO orderDTO, boolean isDirect) {
        // Builds the client with createFmcgClientDefault rather than createClient, and the call is
        // not passed to addCall.
        Retrofit fmcgClient = ApiFactory.createFmcgClientDefault(context);
        PrimaryOrderService primaryOrderService = fmcgClient.create(PrimaryOrderService.class);
        Call<PrimaryOrderDetailsResponse> apiCall = primaryOrderService.lookup(orderDTO);
        showProgress();
        apiCall.enqueue(new Callback<PrimaryOrderDetailsResponse>() {
            @Override
            public void onResponse(Call<PrimaryOrderDetailsResponse> call, Response<PrimaryOrderDetailsResponse> response) {
                hideProgress();
                // A 401 refreshes the session token and tells the user. The lookup is not sent
                // again, so a new lookup has to be started to get a result.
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
                // Either a 2xx status or a non-null body is enough to use the body. Only a non-2xx
                // response without a body reaches the error-body branch, for example a 404 with
                // nothing parsed into the body.
                if (response.isSuccessful() || response.body() != null) {
                    handleDetailsResult(response.body(), isDirect);
                    return;
                }
                try {
                    // no body: read the error body as a response
                    String responseString = response.errorBody().string();
                    // Parsing the error body into the same response type lets a server-reported
                    // error take the same handling path as a normal response.
                    PrimaryOrderDetailsResponse responseDTO = new ObjectMapper().readValue(responseString, PrimaryOrderDetailsResponse.class);
                    handleDetailsResult(responseDTO, isDirect);
                } catch (Exception e) {
                    // Unparseable error bodies are logged and shown as an error dialog.
                    e.printStackTrace();
                    showError(R.string.dialog_title_error, e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<PrimaryOrderDetailsResponse> call, Throwable t) {
                hideProgress();
                // Transport failures show the throwable's message; the listener is not called.
                showError(R.string.dialog_title_error, t.getMessage());
            }
        });
    }
}
