/*
 * Sends a retailer-to-dealer delivery challan to
 * RetailerToDealerDeliveryService.getRetailerToDealerDeliveryAdvice and reports the challan in the
 * reply to the ResultListener under requestTag. saveAdvice skips null input; otherwise it enqueues
 * the call with progress shown. A transport failure shows an error dialog with the throwable's
 * message and reports an EmptyResult. A reply goes through handleAdviceResponse, which checks it,
 * unwraps data to the challan DTO and reports that DTO, or shows the error and reports an
 * EmptyResult.
 */
package app.zenvovel;

import android.content.Context;

import app.core.ApiFactory;
import app.api.RetailerToDealerDeliveryService;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.sync.EmptyResult;

import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.RetailerToDealerDeliveryChallanDTO;
import com.dalveno.generic.response.RetailerToDealerDeliveryAdviceResponse;
import com.dalveno.generic.response.RetailerToDealerDeliveryAdviceResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetailerAdviceAdd extends BaseTask {
    public static Integer requestTag = RetailerAdviceAdd.class.getName().hashCode();

    public RetailerAdviceAdd(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void saveAdvice(RetailerToDealerDeliveryChallanDTO retailerToDealerDeliveryChallanDTO) {
        // A null challan returns at once: no request is sent, no progress is shown and no result
        // reaches the listener. A caller waiting on requestTag gets no callback at all.
        if (retailerToDealerDeliveryChallanDTO == null) {
            return;
        }

        Retrofit api = ApiFactory.createFmcgClient(context);
        Call<RetailerToDealerDeliveryAdviceResponse> apiCall = api.create(RetailerToDealerDeliveryService.class).getRetailerToDealerDeliveryAdvice(retailerToDealerDeliveryChallanDTO);
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                // Unlike the DrabeNor tasks, a failed call is shown to the user here as well as
                // reported as empty.
                DialogUtil.showErrorDialog(context, R.string.dialog_title_error, throwable.getMessage());
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onSuccess(Response<RetailerToDealerDeliveryAdviceResponse> apiResponse) {
                hideProgress();
                handleAdviceResponse(apiResponse.body());
            }
        });
    }

    private void handleAdviceResponse(RetailerToDealerDeliveryAdviceResponse retailerToDealerDeliveryAdviceResponse) {
        try {
            checkResponse(retailerToDealerDeliveryAdviceResponse);
            RetailerToDealerDeliveryAdviceResponseData data = retailerToDealerDeliveryAdviceResponse.getData();
            if (data == null) {
                throw new ValidationException(label, "Data");
            }
            RetailerToDealerDeliveryChallanDTO details = data.getRetailerToDealerDeliveryChallan();
            if (details == null) {
                throw new ValidationException(label, "Details");
            }
            if (listener != null) {
                // The listener gets the challan DTO taken from the reply, not the DTO that was
                // sent.
                listener.onResult(new TaskResult(details, requestTag));
            }
        } catch (Exception ex) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }
        }

    }
}
