/*
 * Fetches one primary order's details by id. setOrderId has to come before execute. execute
 * enqueues the request, and handleDetailsResponse unwraps the response to the PrimaryOrderDTO for
 * the listener. Missing data or a missing order ends in an error dialog plus an EmptyResult. A
 * transport error gives an EmptyResult alone.
 */
package app.order7;

import android.content.Context;

import app.api.PrimaryOrderService;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.response.PrimaryOrderDetailsResponse;
import com.dalveno.generic.response.PrimaryOrderDetailsResponseData;

import retrofit2.Call;
import retrofit2.Response;

public class PrimaryOrderDetailsPresenter extends BaseTask {
    public static Integer resultCode = PrimaryOrderDetailsPresenter.class
            .getName()
            .hashCode();
    /**
     * Read only when execute runs. If it is still null, execute returns without a request,
     * progress indicator or listener call.
     */
    private Long orderId;

    public PrimaryOrderDetailsPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleDetailsResponse(PrimaryOrderDetailsResponse response){
        try{
            checkResponse(response);
            PrimaryOrderDetailsResponseData data = response.getData();
            if(data == null){
                throw new ValidationException(tag, "Data");
            }
            // Both the data wrapper and the order inside it must be present. The "Details" label
            // marks a missing order, and "Data" a missing wrapper.
            PrimaryOrderDTO orderDTO = data.getPrimaryOrder();
            if(orderDTO == null){
                throw new ValidationException(tag, "Details");
            }
            if(listener != null){
                listener.onResult(new TaskResult(orderDTO, resultCode));
            }
        }catch (Exception e){
            // The dialog shows the exception message. The EmptyResult that follows lets the
            // listener end any waiting state.
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if(listener != null){
                listener.onResult(new TaskResult(new EmptyResult(), resultCode));
            }
        }
    }


    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    @Override
    public void execute() {
        if(orderId == null){
            return;
        }
        PrimaryOrderService primaryOrderService = ApiFactory.createClient(context).create(PrimaryOrderService.class);
        Call<PrimaryOrderDetailsResponse> call = primaryOrderService.getDetails(orderId);
        showProgress();
        addCall(call);
        // Both callbacks hide progress before acting, so the indicator started above is cleared
        // whichever way the call ends.
        call.enqueue(new ApiCallback<PrimaryOrderDetailsResponse>(context) {
            @Override
            public void onError(Throwable t) {
                hideProgress();
                if(listener != null){
                    listener.onResult(new TaskResult(new EmptyResult(), resultCode));
                }
            }
            @Override
            public void onSuccess(Response<PrimaryOrderDetailsResponse> response) {
                hideProgress();
                handleDetailsResponse(response.body());
            }
        });
    }
}
