/*
 * Saves a primary order on the server and reports the result together with the local order it came
 * from. saveOrder records the local OrderEntity and delegates to savePrimaryOrder, which enqueues
 * the add call. handleSaveResponse then requires a returned id and delivers an AddResultHolder
 * that holds both the response and that entity. On any failure the error dialog names the local
 * order's id when an entity is held, and the listener gets an EmptyResult.
 */
package app.order7;

import android.content.Context;

import app.api.PrimaryOrderService;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import java.util.Locale;

import app.model.AddResultHolder;
import app.model.OrderEntity;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;

public class PrimaryOrderSavePresenter extends BaseTask {
    public static Integer resultCode = PrimaryOrderSavePresenter.class
            .getName()
            .hashCode();
    /**
     * Null until saveOrder runs, and it stays set after a save finishes. A later direct call to
     * savePrimaryOrder therefore reports results and labels errors with this same entity.
     */
    private OrderEntity order;

    public PrimaryOrderSavePresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleSaveResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(tag, "Data");
            }
            // A response without an id counts as a failed save and is labelled "Details".
            if (data.getId() != null) {
                if (listener != null) {
                    AddResultHolder resultHolder = new AddResultHolder();
                    resultHolder.setResponse(response);
                    resultHolder.setOrder(order);
                    listener.onResult(new TaskResult(resultHolder, resultCode));
                }
            } else {
                throw new ValidationException(tag, "Details");
            }
        } catch (Exception e) {
            // With an entity held, the message becomes the exception text, the resource text and
            // the order id. For a message "Details", resource text S and id 42, it reads "Details
            // S: 42". Locale.US keeps the %d digits in ASCII, and a null id is printed as "null".
            String message = e.getMessage();
            if (order != null) {
                message = String.format(
                        Locale.US,
                        "%s %s: %d",
                        e.getMessage(),
                        context.getString(R.string.order_validation_for_saved_order),
                        order.getId()
                );
            }
            DialogUtil.showDialog(context, R.string.dialog_title_error, message);
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), resultCode));
            }
        }
    }

    public void savePrimaryOrder(PrimaryOrderDTO orderDTO) {
        // A null DTO returns before any request, dialog or listener call. When reached through
        // saveOrder, the entity has still been recorded.
        if (orderDTO == null) {
            return;
        }
        PrimaryOrderService service = ApiFactory
                .createClient(context)
                .create(PrimaryOrderService.class);
        Call<BaseAddResponse> call = service.add(orderDTO);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {

            @Override
            public void onError(Throwable t) {
                hideProgress();
                // Transport errors use the same message format as failed responses, so either
                // dialog points at the affected local order.
                String message = t.getMessage();
                if (order != null) {
                    message = String.format(
                            Locale.US,
                            "%s %s: %d",
                            t.getMessage(),
                            context.getString(R.string.order_validation_for_saved_order),
                            order.getId()
                    );
                }
                DialogUtil.showDialog(context, R.string.dialog_title_error, message);
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), resultCode));
                }
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                handleSaveResponse(response.body());
            }

        });
    }

    public void saveOrder(PrimaryOrderDTO orderDTO, OrderEntity order) {
        // The entity is set before the request goes out, because both callbacks read it when the
        // response or error arrives.
        this.order = order;
        savePrimaryOrder(orderDTO);
    }
}
