/*
 * Saves a retailer-to-dealer delivery challan through
 * RetailerToDealerDeliveryService.addRetailerToDealerDelivery and reports the outcome to the
 * ResultListener under requestTag. saveChallan ignores a null challan; otherwise it shows progress
 * and enqueues the call. On transport failure the callback shows an error dialog and reports an
 * EmptyResult. On a reply, handleAddResponse accepts it only when checkResponse passes and data
 * holds an id, then reports the whole BaseAddResponse.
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
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetailerChallanAdd extends BaseTask {
    public static Integer requestTag = RetailerChallanAdd.class.getName().hashCode();

    public RetailerChallanAdd(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void saveChallan(RetailerToDealerDeliveryChallanDTO retailerToDealerDeliveryChallanDTO) {
        // Null input ends the call silently and the listener is not called. This differs from
        // DrabeNorAdd, which sends an empty DTO instead.
        if (retailerToDealerDeliveryChallanDTO == null) {
            return;
        }
        Retrofit api = ApiFactory.createFmcgClient(context);
        Call<BaseAddResponse> apiCall = api.create(RetailerToDealerDeliveryService.class).addRetailerToDealerDelivery(retailerToDealerDeliveryChallanDTO);
        showProgress();
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                // The throwable's message is shown before the empty result, so the user sees
                // transport errors too.
                DialogUtil.showErrorDialog(context, R.string.dialog_title_error, throwable.getMessage());
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> apiResponse) {
                hideProgress();
                handleAddResponse(apiResponse.body());
            }
        });
    }

    /**
     * A failed check and a missing data object or id all end in the catch block, which shows the
     * exception message and reports an EmptyResult. A null body lands there as well.
     */
    private void handleAddResponse(BaseAddResponse baseAddResponse) {
        try {
            checkResponse(baseAddResponse);
            BaseAddResponseData data = baseAddResponse.getData();
            if (data == null) {
                throw new ValidationException(label, "Data");
            } else if (data.getId() == null) {
                throw new ValidationException(label, "Details");
            }
            if (listener != null) {
                listener.onResult(new TaskResult(baseAddResponse, requestTag));
            }
        } catch (Exception ex) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }
        }

    }
}
