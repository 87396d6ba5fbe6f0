/*
 * Saves a retailer order to the FMCG API and, on success, gives the listener the save response
 * together with the local order entity it belongs to. saveOrderWithState parks an entity in
 * pendingOrder and calls saveOrder, which moves it to savedOrder and clears pendingOrder, so the
 * entity applies to one request only. Each request keeps its entity in a final local, and its
 * callback writes it back into savedOrder before reporting, so the handler and error messages see
 * that request's entity even if another save started meanwhile.
 */
package app.norvolia;

import android.content.Context;

import app.api.RetailerToGalriMexService;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.RetailerToGalriMexDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import app.model.AddResultHolder;
import app.model.OrderEntity;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.Locale;

/**
 * Saves retailer orders
 */
public class RetailerOrderSaver extends BaseTask {
    public static Integer requestId = RetailerOrderSaver.class.getName().hashCode();
    /**
     * Order of the current request. It comes from saveOrderWithState; a plain saveOrder clears it.
     * Each response puts its own request's order back before it is handled.
     */
    private OrderEntity savedOrder;
    /**
     * Order handed over by saveOrderWithState for the next saveOrder call only.
     */
    private OrderEntity pendingOrder;

    public RetailerOrderSaver(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Process retailer to dealer order [save] response
     *
     * @param response Response object
     */
    private void handleSaveResponse(BaseAddResponse response) {
        try {
            validateBaseResponse(response);
            BaseAddResponseData data = response.getData();
            if (data == null) throw new ValidationException(entityName, "Data");
            if (data.getId() == null) throw new ValidationException(entityName, "Details");
            // The holder pairs the response with savedOrder, which is null when the save came
            // through a plain saveOrder call.
            if (listener != null) {
                AddResultHolder addResultHolder = new AddResultHolder();
                addResultHolder.setResponse(response);
                addResultHolder.setOrder(savedOrder);
                listener.onResult(new TaskResult(addResultHolder, requestId));
            }
        } catch (Exception e) {
            String message;
            if (savedOrder != null) {
                // Locale.US keeps the id in ASCII digits whatever the device locale; the message
                // is the error text, the localized label, a colon and the id, so for id 42 it ends
                // in ": 42".
                message = String.format(Locale.US, "%s %s: %d", e.getMessage(), context.getString(R.string.order_validation_for_saved_order), savedOrder.getId());
            } else {
                message = e.getMessage();
            }
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, message);
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
        }
    }

    /**
     * Sends retailer to dealer order [save] request
     */
    public void saveOrder(RetailerToGalriMexDTO dto) {
        // Moving and clearing here, before the null check, means even a call that sends nothing
        // consumes the pending entity.
        savedOrder = pendingOrder;
        pendingOrder = null;
        // A null DTO sends nothing and never calls the listener, though savedOrder has already
        // changed.
        if (dto == null) return;
        final OrderEntity order = savedOrder;
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        RetailerToGalriMexService service = apiService.create(RetailerToGalriMexService.class);
        Call<BaseAddResponse> call = service.saveRetailerToGalriMex(dto);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                // Unlike the other tasks, a transport failure here shows its own dialog, naming
                // the order id when an entity was attached.
                savedOrder = order;
                String message;
                if (savedOrder != null) {
                    message = String.format(Locale.US, "%s %s: %d", t.getMessage(), context.getString(R.string.order_validation_for_saved_order), savedOrder.getId());
                } else {
                    message = t.getMessage();
                }
                DialogUtil.showErrorDialog(context, R.string.dialog_title_error, message);
                if (listener != null)
                    listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }

            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                savedOrder = order;
                handleSaveResponse(response.body());
            }
        });
    }

    public void saveOrderWithState(RetailerToGalriMexDTO dto, OrderEntity order) {
        this.pendingOrder = order;
        saveOrder(dto);
    }
}
