/*
 * Submits a FenroBexDTO through addOrderBySerial and passes the order id from the reply, a Long,
 * to a ResultListener. submitSerial enqueues the call on the client from createFmcgClientDefault.
 * A 401 leads to a token refresh and a message, and no result. Any other reply, body or parsed
 * error body, goes through handleOrderId. Errors only show a dialog through showError, so the
 * listener is called only when an order id arrives.
 */
package app.order5;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.response.OrderAndDeliveryBySerialAddResponse;
import com.dalveno.generic.response.OrderAndDeliveryBySerialAddResponseData;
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

public class OrderBySerialSubmitter extends BaseTask {
    public OrderBySerialSubmitter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * The listener gets the bare Long id, not the response. A missing data object or a missing id
     * only shows a dialog, with nothing sent to the listener.
     */
    private void handleOrderId(OrderAndDeliveryBySerialAddResponse response) {
        try {
            // Check general errors
            checkResponse(response);

            // Check if data is not null
            OrderAndDeliveryBySerialAddResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException("Data");
            }

            // Check order id
            Long id = data.getOrderId();
            if (id == null) {
                throw new ValidationException("Order Id");
            }

            if (listener != null) {
                listener.onResult(new TaskResult(id, requestId));
            }

        } catch (Exception e) {
            showError(R.string.dialog_title_error, e.getMessage());
        }
    }

    /**
     * fenroBexDTO goes to the API as given, with no null check.
     */
    public void submitSerial(FenroBexDTO fenroBexDTO) {
        // get client
        Retrofit client = ApiFactory.createFmcgClientDefault(context);
        // get OrderApi instance
        OrderApi orderApi = client.create(OrderApi.class);
        // prepare API call
        Call<OrderAndDeliveryBySerialAddResponse> call = orderApi.addOrderBySerial(fenroBexDTO);
        showProgress();
        // create callback
        call.enqueue(new ApiCallback<OrderAndDeliveryBySerialAddResponse>() {
            @Override
            public void onResponse(Call<OrderAndDeliveryBySerialAddResponse> call, Response<OrderAndDeliveryBySerialAddResponse> response) {
                hideProgress();

                // Check 401 for refresh token
                int code = response.code();
                // A 401 stops here. A token refresh is attempted and a message shown, or the
                // refresh error if it throws. The submission is not retried, and no result is
                // delivered.
                if (code == 401) {
                    try {
                        AuthSession.refreshToken(context);
                        showMessage(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception e) {
                        showError(R.string.dialog_title_error, e.getMessage());
                    }
                    return;
                }
                // With Retrofit a non-2xx reply has no body, so this branch covers every 2xx
                // status. A 2xx reply with a null body reaches handleOrderId as null.
                if (response.isSuccessful() || response.body() != null) {
                    OrderAndDeliveryBySerialAddResponse jsonResponse = response.body();
                    handleOrderId(jsonResponse);

                } else {
                    // The error body is parsed as the same response type, so handleOrderId runs
                    // its checks on the server's payload. A read or parse failure shows an error
                    // dialog.
                    try {
                        // parse response
                        String errorBody = response.errorBody().string();
                        ObjectMapper mapper = new ObjectMapper();
                        OrderAndDeliveryBySerialAddResponse jsonResponse = mapper.readValue(errorBody, OrderAndDeliveryBySerialAddResponse.class);
                        handleOrderId(jsonResponse);
                    } catch (Exception e) {
                        showError(R.string.dialog_title_error, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderAndDeliveryBySerialAddResponse> call, Throwable e) {
                hideProgress();
                // Network or conversion failures show the throwable's message, and the listener is
                // not called.
                showError(R.string.dialog_title_error, e.getMessage());
            }
        });
    }

    /**
     * Tags the successful result, the only result this class delivers. It is the hash code of the
     * fully qualified class name.
     */
    public static Integer requestId = OrderBySerialSubmitter.class.getName().hashCode();
}
