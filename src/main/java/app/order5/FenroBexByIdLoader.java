/*
 * Loads one FenroBexDTO by order id and delivers it to a ResultListener. setOrderId must be called
 * before load. Without an id, load returns with no request, no progress indicator and no result.
 * handleDetails checks the reply and passes either the DTO or, after an error dialog, an
 * EmptyResult, tagged with requestId. A transport failure yields an EmptyResult with no dialog.
 */
package app.order5;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.response.FenroBexDetailsResponse;
import com.dalveno.generic.response.FenroBexDetailsResponseData;

import app.api.OrderApi;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FenroBexByIdLoader extends BaseTask {
    /**
     * Set only through setOrderId and read only by load. It stays set, so a later load repeats the
     * same lookup.
     */
    private Long orderId;

    public FenroBexByIdLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Both a missing data object and a missing FenroBex inside it count as errors. In either case
     * the listener still receives an EmptyResult after the dialog.
     */
    private void handleDetails(FenroBexDetailsResponse response) {
        try {

            // Check general errors
            checkResponse(response);

            // Check if data is not null
            FenroBexDetailsResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(taskName, "Data");
            }

            // Check if details is not null
            FenroBexDTO details = data.getFenroBex();
            if (details == null) {
                throw new ValidationException(taskName, "Details");
            }

            if (listener != null) {
                listener.onResult(new TaskResult(details, requestId));
            }

        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }
        }
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    @Override
    public void load() {
        // With no id, nothing is requested and the listener is not called at all, so a caller
        // waiting for a result gets none.
        if (orderId == null) {
            return;
        }

        // Get client
        Retrofit client = ApiFactory.createFmcgClient(context);

        // Get API instance
        OrderApi api = client.create(OrderApi.class);

        // Prepare the call
        Call<FenroBexDetailsResponse> call =
                api.getFenroBexById(orderId);
        showProgress();
        track(call);

        // Create the callback
        call.enqueue(
                new ApiCallback<FenroBexDetailsResponse>(context) {

                    @Override
                    public void onResponse(
                            Response<FenroBexDetailsResponse> response
                    ) {
                        hideProgress();
                        // A non-successful reply has a null body, which goes straight into
                        // handleDetails.
                        handleDetails(response.body());
                    }

                    @Override
                    public void onFailure(
                            Throwable e
                    ) {
                        hideProgress();
                        if (listener != null) {
                            listener.onResult(new TaskResult(new EmptyResult(), requestId));
                        }
                    }
                });
    }

    /**
     * Although it is declared after the methods, this static field is initialized when the class
     * loads, before any instance can use it.
     */
    public static Integer requestId = FenroBexByIdLoader.class.getName().hashCode();
}
