/*
 * Fetches the invoice total for a day and market and hands it to the listener as a Double. execute
 * reads the DateMarketState filter and converts its date and market into query values. It then
 * calls getTotalOfDay on the FMCG client and enqueues the tracked call; handleTotalResponse checks
 * the body and unwraps the total. The filter is read when execute runs, so set it first, through
 * the field or setFilter.
 */
package invoice;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.InvoiceTotalOfDayResponse;
import com.dalveno.generic.response.InvoiceTotalOfDayResponseData;

import java.util.Collections;
import java.util.List;

import app.api.InvoiceApi;

import app.sync.BaseTask;
import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.databinding.DateMarketState;

import app.visit2.DialogUtil;
import app.visit2.DateUtils;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;

public class InvoiceTotalOfDayTask extends BaseTask {

    public static Integer taskKey = InvoiceTotalOfDayTask.class.getName().hashCode();

    /**
     * Public and also writable through setFilter; null means both query values go out as null.
     */
    public DateMarketState filter;

    public InvoiceTotalOfDayTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void execute() {
        // building api
        InvoiceApi api = ApiFactory.createFmcgClient(context).create(InvoiceApi.class);
        // filter
        List<Long> marketIds = null;
        String dateStr = null;
        if (filter != null) {
            // Each part is independent. A market with id 4 and no date sends date null and markets
            // [4]; a date alone sends its formatted string and no market list.
            marketIds = filter.getMarket() != null ? Collections.singletonList(filter.getMarket().getId()) : null;
            dateStr = filter.getDate() != null ? DateUtils.formatDate(filter.getDate()) : null;
        }
        Call<InvoiceTotalOfDayResponse> call = api.getTotalOfDay(dateStr, marketIds);
        // call api
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<InvoiceTotalOfDayResponse>(context) {
            @Override
            public void onSuccess(Response<InvoiceTotalOfDayResponse> response) {
                hideProgress();
                handleTotalResponse(response.body());
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), taskKey));
                }
            }
        });
    }

    /**
     * Missing data raises a ValidationException with Data, and a null total raises one with List.
     * The catch shows the message, and the listener gets an EmptyResult instead of a Double.
     */
    private void handleTotalResponse(InvoiceTotalOfDayResponse response) {
        try {
            checkResponse(response);
            // response body
            InvoiceTotalOfDayResponseData data = response.getData();
            if (data == null) throw new ValidationException(entityName, "Data");
            Double total = data.getTotal();
            if (total == null) throw new ValidationException(entityName, "List");
            // notify result
            if (listener != null) listener.onResult(new TaskResult(total, taskKey));
        } catch (Exception ex) {
            // handle error
            DialogUtil
                    .showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            // notify result
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), taskKey));
            }
        }
    }

    public void setFilter(DateMarketState filter) {
        this.filter = filter;
    }
}
