/*
 * Fetches a list of distributor invoices from the server and hands it to a ResultListener. The
 * caller may set a filter and an order id, then calls load. load builds a SearchCriteriaDTO from
 * those two fields, shows progress, passes the call to track and enqueues it. handleResponse
 * checks the reply and gives the listener either the invoice list or, after an error dialog, an
 * EmptyResult, tagged with requestId. A transport failure also yields an EmptyResult, but without
 * a dialog.
 */
package app.invoice2;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DistributorInvoiceDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorInvoiceListResponse;
import com.dalveno.generic.response.DistributorInvoiceListResponseData;

import app.api.DistributorInvoiceService;

import java.util.Collections;
import java.util.List;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.databinding.InvoiceFilter;

import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DistributorInvoiceLoader extends BaseTask {
    /**
     * Tag put on every TaskResult from this class, so a listener shared by several tasks can tell
     * the results apart. It is the hash code of the fully qualified class name, so it is the same
     * on every run.
     */
    public static Integer requestId = DistributorInvoiceLoader.class.getName().hashCode();

    /**
     * Optional. When it is null, load leaves the status, date and market fields of the criteria as
     * a new SearchCriteriaDTO has them.
     */
    private InvoiceFilter filter;

    private Long orderId;

    public DistributorInvoiceLoader(
            Context context,
            ResultListener listener
    ) {
        super(context, listener);
    }



    /**
     * Failures from checkResponse and from both null checks all land in the catch. The listener
     * therefore gets a result whether or not the payload is valid: the list on success, an
     * EmptyResult otherwise.
     */
    private void handleResponse(DistributorInvoiceListResponse response) {
        try {

            // Check general errors
            checkResponse(response);

            // Check if data is not null
            DistributorInvoiceListResponseData data = response.getData();
            if (data == null) {
                // The message of any exception thrown in this block becomes the error dialog text
                // in the catch below.
                throw new ValidationException(taskName, "Data");
            }

            // Check if details is not null
            List<DistributorInvoiceDTO> details = data.getContent();
            // Only a missing list is an error. An empty list passes and reaches the listener as an
            // empty result set.
            if (details == null) {
                throw new ValidationException(taskName, "Details");
            }

            if (listener != null) {

                TaskResult result = new TaskResult(
                        details,
                        requestId
                );

                listener.onResult(result);
            }

        } catch (Exception e) {
            DialogUtil.showErrorDialog(
                    context,
                    R.string.dialog_title_error,
                    e.getMessage()
            );
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }
        }
    }

    public void setFilter(InvoiceFilter filter) {
        this.filter = filter;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    @Override
    public void load() {
        // Get client
        Retrofit client =
                ApiFactory.createFmcgClient(context);

        // Get API instance
        DistributorInvoiceService api =
                client.create(DistributorInvoiceService.class);

        // Create search criteria object
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        // The status filter is copied as is. The dates go through DateUtils.formatDate, and the
        // market becomes a list of ids.
        if (filter != null) {
            dto.setInvoiceStatusFilter(filter.getInvoiceStatusFilter());
            dto.setFromDate(DateUtils.formatDate(filter.getFromDate()));
            dto.setToDate(DateUtils.formatDate(filter.getToDate()));
            // A market adds a one-element id list, so a market with id 7 gives [7]. With no market
            // chosen the list is not set at all.
            if (filter.getMarket() != null) {
                dto.setMarketIdList(Collections.singletonList(filter.getMarket().getId()));
            }
        }

        // The order id is added independently of the filter, so it can narrow a filtered search or
        // be sent alone.
        if (orderId != null) {
            dto.setOrderId(orderId);
        }

        // Prepare the call
        Call<DistributorInvoiceListResponse> call = api.listDistributorInvoices(dto);
        // Progress is shown before enqueueing and hidden first thing in both callbacks, so the
        // indicator stays up for the whole request.
        showProgress();
        track(call);

        // Create the callback
        call.enqueue(
                new ApiCallback<DistributorInvoiceListResponse>(context) {

                    @Override
                    public void onResponse(
                            Response<DistributorInvoiceListResponse> response
                    ) {
                        hideProgress();
                        // Retrofit gives a null body for a non-2xx reply, and that null is passed
                        // on to handleResponse as is.
                        handleResponse(response.body());
                    }

                    @Override
                    public void onFailure(
                            Throwable e
                    ) {
                        // Unlike a bad payload, a transport failure shows no dialog; the listener
                        // only receives an EmptyResult.
                        hideProgress();
                        if (listener != null) {
                            listener.onResult(new TaskResult(new EmptyResult(), requestId));
                        }
                    }
                });
    }
}
