/*
 * Fetches the order-versus-delivery report grouped by brand and gives its rows to a
 * ResultListener. loadByBrand uses the client from ApiFactory.createClient, not createFmcgClient,
 * and enqueues the call. handleResponse runs verifyResponse, then reads the content list from the
 * data. Any exception there shows an error dialog and delivers an EmptyResult. A transport failure
 * delivers an EmptyResult without a dialog.
 */
package app.report;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.OrderVsDeliveryByBrandDto;
import com.dalveno.generic.dto.OrderVsDeliveryByBrandRequest;
import com.dalveno.generic.response.OrderVsDeliveryByBrandResponse;

import app.api.OrderVsDeliveryReportService;

import java.util.List;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class OrderVsBrandLoader extends BaseTask {

    public OrderVsBrandLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * There is no explicit null check on data or content. If verifyResponse lets a null data
     * through, getData().getContent() throws inside the try and takes the error path. A null
     * content list reaches the listener as is.
     */
    private void handleResponse(OrderVsDeliveryByBrandResponse response) {
        try {

            // Check general errors
            verifyResponse(response);

            List<OrderVsDeliveryByBrandDto> content = response.getData().getContent();

            if (listener != null) {

                TaskResult result = new TaskResult(
                        content,
                        requestId
                );

                listener.onResult(result);
            }

        } catch (Exception e) {
            DialogUtil.showErrorDialog(
                    context,
                    R.string.dialog_title_error,
                    e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }
        }
    }

    /**
     * dto is passed to the service unchecked.
     */
    public void loadByBrand(OrderVsDeliveryByBrandRequest dto) {
        // Get client
        Retrofit client =
                ApiFactory.createClient(context);

        // Get API instance
        OrderVsDeliveryReportService api =
                client.create(OrderVsDeliveryReportService.class);


        // Prepare the call
        Call<OrderVsDeliveryByBrandResponse> call =
                api.getOrderVsDeliveryByBrand(dto);
        // Progress is shown before the call is enqueued and hidden first in both callbacks.
        showProgress();
        track(call);

        // Create the callback
        call.enqueue(
                new ApiCallback<OrderVsDeliveryByBrandResponse>(context) {

                    @Override
                    public void onResponse(
                            Response<OrderVsDeliveryByBrandResponse> response
                    ) {
                        hideProgress();
                        // For a non-2xx reply the body is null, and it goes to handleResponse as
                        // is.
                        handleResponse(response.body());
                    }

                    @Override
                    public void onFailure(
                            Throwable e
                    ) {
                        // A transport failure sends an EmptyResult and shows no dialog.
                        hideProgress();
                        if (listener != null) {
                            listener.onResult(new TaskResult(new EmptyResult(), requestId));
                        }
                    }
                });
    }

    /**
     * Tag on this class's results: the hash code of its fully qualified class name.
     */
    public static Integer requestId = OrderVsBrandLoader.class.getName().hashCode();

}
