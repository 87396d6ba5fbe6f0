/*
 * Posts a FenroBexDTO and delivers the detailed FenroBexDTO from the reply to a ResultListener.
 * loadDetails enqueues the call on the client from createFmcgClientDefault. A 401 leads to a token
 * refresh and a message, and no result. Any other reply, body or parsed error body, goes through
 * handleDetails. Errors here only show a dialog through showError, so the listener is called only
 * when a valid FenroBex arrives.
 */
package app.order5;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.response.FenroBexDetailsResponse;
import com.dalveno.generic.response.FenroBexDetailsResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.api.OrderApi;

import app.sync.AuthSession;
import app.sync.BaseTask;
import app.sync.ResultListener;
import app.sync.TaskResult;

import retrofit2.Call;
import app.sync.ApiCallback;
import retrofit2.Response;
import retrofit2.Retrofit;

import app.exception.ValidationException;

public class FenroBexDetailsLoader extends BaseTask {
    public FenroBexDetailsLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The validation labels here carry no task name. Every failure ends in showError alone, with
     * no EmptyResult sent to the listener.
     */
    private void handleDetails(FenroBexDetailsResponse response) {
        try {
            // Check general errors
            checkResponse(response);

            // Check if data is not null
            FenroBexDetailsResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException("Data");
            }

            // Check if details is not null
            FenroBexDTO details = data.getFenroBex();
            if (details == null) {
                throw new ValidationException("Secondary Order");
            }

            if (listener != null) {
                listener.onResult(new TaskResult(details, requestId));
            }

        } catch (Exception e) {
            showError(R.string.dialog_title_error, e.getMessage());
        }
    }

    /**
     * dto is not checked for null before the call is built.
     */
    public void loadDetails(FenroBexDTO dto) {
        // get client
        Retrofit client = ApiFactory.createFmcgClientDefault(context);
        // get OrderApi instance
        OrderApi orderApi = client.create(OrderApi.class);
        // prepare API call
        Call<FenroBexDetailsResponse> call = orderApi.getFenroBexDetails(dto);
        // Each callback hides the progress indicator as its first step, so every outcome clears
        // it.
        showProgress();
        // create callback
        call.enqueue(new ApiCallback<FenroBexDetailsResponse>() {
            @Override
            public void onResponse(Call<FenroBexDetailsResponse> call, Response<FenroBexDetailsResponse> response) {
                hideProgress();

                // Check 401 for refresh token
                int code = response.code();
                // A 401 ends handling here. A token refresh is attempted and a message shown, or
                // an error if the refresh throws. The call itself is not repeated, and the
                // listener receives nothing.
                if (code == 401) {
                    try {
                        AuthSession.refreshToken(context);
                        showMessage(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showError(R.string.dialog_title_error, e.getMessage());
                    }
                    return;
                }

                // With Retrofit a non-2xx reply has no body, so this branch is taken for any 2xx
                // status. A 2xx reply whose body is null reaches handleDetails as null.
                if (response.isSuccessful() || response.body() != null) {
                    FenroBexDetailsResponse jsonResponse = response.body();
                    handleDetails(jsonResponse);
                } else {
                    // The error body is parsed as the same response type, so handleDetails applies
                    // its checks and dialog to it. If reading or parsing fails, the stack trace is
                    // printed and an error dialog shown.
                    try {
                        // parse response
                        String errorBody = response.errorBody().string();
                        ObjectMapper mapper = new ObjectMapper();
                        FenroBexDetailsResponse jsonResponse = mapper.readValue(errorBody, FenroBexDetailsResponse.class);
                        handleDetails(jsonResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showError(R.string.dialog_title_error, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<FenroBexDetailsResponse> call, Throwable e) {
                hideProgress();
                // Network or conversion failures show the throwable's message, and the listener is
                // not called.
                showError(R.string.dialog_title_error, e.getMessage());
            }
        });
    }

    /**
     * Tags the successful results, the only ones this class delivers. It is the hash code of the
     * fully qualified class name.
     */
    public static Integer requestId = FenroBexDetailsLoader.class.getName().hashCode();
}
