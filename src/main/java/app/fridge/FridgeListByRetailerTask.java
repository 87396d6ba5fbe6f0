/*
 * Loads the fridges linked to one retailer and hands the list to a ResultListener. loadByRetailer
 * enqueues the Retrofit call, and deliverList unwraps the response's data block. It delivers the
 * content list, or an EmptyResult on any failure, under resultKey.
 */
package app.fridge;

import android.content.Context;

import app.core.ApiFactory;
import app.api.FridgeApi;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.FridgeDto;
import com.dalveno.generic.response.FridgeListByRetailerResponse;
import com.dalveno.generic.response.FridgeListByRetailerResponseData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Lists {@link FridgeDto}s linked to a retailer.
 */
public class FridgeListByRetailerTask extends BaseTask {

    public static Integer resultKey = FridgeListByRetailerTask.class.getName().hashCode();

    public FridgeListByRetailerTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Unlike the stock survey list task, no paging state is updated here; only the content of this
     * single response is passed on.
     */
    private void deliverList(FridgeListByRetailerResponse response) {
        try {
            checkResponse(response);
            FridgeListByRetailerResponseData data = response.getData();
            if (data == null) throw new ValidationException(errorContext, "Data");
            // The content list is delivered as returned, so it may be empty or null; only a
            // missing data block is treated as an error.
            List<FridgeDto> list = data.getContent();
            if (listener != null) listener.onResult(new TaskResult(list, resultKey));
        } catch (Exception ex) {
            DialogUtil.showMessageDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), resultKey));
        }
    }

    /**
     * Every call sends a request, and retailerId goes into it as given, null included.
     */
    public void loadByRetailer(Long retailerId) {
        Call<FridgeListByRetailerResponse> call =
                ApiFactory.createClient(context).create(FridgeApi.class).listFridgesByRetailer(retailerId);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<FridgeListByRetailerResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                // On a transport error the listener gets an EmptyResult, the same shape as a
                // failed parse, so it cannot tell the two apart from the result alone.
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), resultKey));
            }

            @Override
            public void onSuccess(Response<FridgeListByRetailerResponse> result) {
                hideProgress();
                deliverList(result.body());
            }
        });
    }
}
