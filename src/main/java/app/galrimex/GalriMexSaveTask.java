/*
 * Submits an edited GalriMex to the edit endpoint and, on success, delivers an AddResultHolder
 * that pairs the response with an optional pending OrderEntity. submitWithPendingOrder sets
 * pendingOrder, calls submit and then clears it. submit copies the field into a local before
 * enqueueing, so each callback sees the order that belonged to its own request. When an order is
 * attached, error dialogs add a localized note and the order's id to the message. Every failure
 * path ends with an EmptyResult for the listener, if one is set.
 */
package app.galrimex;

import android.content.Context;

import app.core.ApiFactory;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.GalriMexDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import app.api.GalriMexApi;

import java.util.Locale;

import app.model.AddResultHolder;
import app.model.OrderEntity;

import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GalriMexSaveTask extends BaseTask {
    public static Integer taskId = GalriMexSaveTask.class.getName().hashCode();

    /**
     * Set by submitWithPendingOrder for its own submit only; a later plain submit has none.
     */
    private OrderEntity pendingOrder;

    public GalriMexSaveTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void submit(GalriMexDTO galriMex) {
        // A null DTO returns before any loading or listener call, and under submitWithPendingOrder
        // the order is then simply dropped.
        if (galriMex == null) return;
        final Retrofit service = ApiFactory.createFmcgClient(context);
        Call<BaseAddResponse> call = service.create(GalriMexApi.class).editGalriMex(galriMex);
        showLoading();
        registerCall(call);
        // Captured before enqueue because submitWithPendingOrder clears the field as soon as
        // submit returns, which normally happens before any callback runs.
        final OrderEntity order = pendingOrder;
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onFailure(Throwable e)    {
                hideLoading();
                // With an order whose id is 42, the message reads as the error text, a space, the
                // localized note, a colon and 42; Locale.US keeps %d in ASCII digits.
                String message = (order != null)
                    ? String.format(Locale.US, "%s %s: %d", e.getMessage(), context.getString(R.string.order_validation_for_saved_order), order.getId())
                    : e.getMessage();
                DialogUtil.showDialog(context, R.string.dialog_title_error, message);
                if (listener != null) {
                    listener.onResult(new TaskResult<>(new EmptyResult(), taskId));
                }
            }

            @Override
            public void onResponse(Response<BaseAddResponse> response) {
                hideLoading();
                // handleAddResponse reads the field, not a parameter, so this request's order is
                // swapped in for the call and the previous value restored afterwards.
                OrderEntity current = pendingOrder;
                pendingOrder = order;
                handleAddResponse(response.body());
                pendingOrder = current;
            }
        });
    }

    private void handleAddResponse(BaseAddResponse addResponse)   {
        try {
            checkResponse(addResponse);
            BaseAddResponseData data = addResponse.getData();
            if (data == null) throw new ValidationException(errorSource, "Data");
            else if (data.getId() == null) throw new ValidationException(errorSource, "Details");
            if (listener != null) {
                AddResultHolder resultHolder = new AddResultHolder();
                resultHolder.setResponse(addResponse); // set response
                // Null when submit was called directly, so listeners must accept a holder without
                // an order.
                resultHolder.setOrder(pendingOrder); // set pending order
                listener.onResult(new TaskResult<>(resultHolder, taskId));
            }
        } catch (Exception ex) {
            // Uses the field, which onResponse has pointed at this request's order, and the same
            // message layout as onFailure.
            String message = (pendingOrder != null)
                ? String.format(Locale.US, "%s %s: %d", ex.getMessage(), context.getString(R.string.order_validation_for_saved_order), pendingOrder.getId())
                : ex.getMessage();
            DialogUtil.showDialog(context, R.string.dialog_title_error, message);
            if (listener != null) {
                listener.onResult(new TaskResult<>(new EmptyResult(), taskId));
            }
        }
    }

    public void submitWithPendingOrder(GalriMexDTO galriMex, OrderEntity pendingOrder) {
        // Must be assigned before submit, which hands it to both callbacks.
        this.pendingOrder = pendingOrder;
        submit(galriMex);
        // Cleared so that a later plain submit sends no order; the callbacks already hold their
        // own reference.
        this.pendingOrder = null;
    }
}
