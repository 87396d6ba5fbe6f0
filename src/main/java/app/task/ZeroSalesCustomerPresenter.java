/*
 * Fetches per-market zero-sales customer info for a date filter and reports it to a
 * ResultListener. loadZeroSalesCustomers builds the Retrofit call, shows progress, registers the
 * call with trackCall and enqueues it. The callback hides progress and hands the body to
 * handleZeroSalesResponse. When a listener is set, every path reaches it with either the market
 * list or an EmptyResult, so callers must check the result type.
 */
package app.task;

import android.content.Context;

import app.api.RetailerApi;
import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.CustomerListFilterDto;
import com.dalveno.generic.dto.microservice.ZeroSalesInfoByMarketDto;
import com.dalveno.generic.response.GenericMicroserviceResponse;
import com.dalveno.generic.response.ZeroSalesCustomerInfoResponseData;

import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import java.util.Calendar;
import java.util.List;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ZeroSalesCustomerPresenter extends BaseTask {
    /**
     * This class-name hash tags every TaskResult sent from here, so one listener can tell this
     * presenter's results apart.
     */
    public static Integer requestId = ZeroSalesCustomerPresenter.class.getName().hashCode();

    public ZeroSalesCustomerPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void loadZeroSalesCustomers(CustomerListFilterDto filterDto) {
        // A null filter becomes a single-day range: from and to are both today's date as formatted
        // by DateUtils.format, so loading without a filter asks for today only.
        if (filterDto == null) {
            Calendar calendar = Calendar.getInstance();
            filterDto = new CustomerListFilterDto.Builder()
                    .fromDate(DateUtils.format(calendar))
                    .toDate(DateUtils.format(calendar))
                    .build();
        }
        Retrofit apiService = ApiFactory.createClient(context);
        RetailerApi api = apiService.create(RetailerApi.class);
        Call<GenericMicroserviceResponse<ZeroSalesCustomerInfoResponseData>> apiCall = api.getZeroInvoicedRetailerCount(filterDto);
        showProgress();
        trackCall(apiCall);
        apiCall.enqueue(new ApiCallback<GenericMicroserviceResponse<ZeroSalesCustomerInfoResponseData>>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    // A transport failure shows no dialog here; the listener just gets an
                    // EmptyResult.
                    listener.onResult(new TaskResult(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onResponse(Response<GenericMicroserviceResponse<ZeroSalesCustomerInfoResponseData>> response) {
                hideProgress();
                handleZeroSalesResponse(response.body());
            }
        });
    }

    private void handleZeroSalesResponse(GenericMicroserviceResponse<ZeroSalesCustomerInfoResponseData> response) {
        try {
            validateMicroserviceResponse(response);
            ZeroSalesCustomerInfoResponseData responseData = response.getData();
            if (responseData == null) {
                // Missing data is raised as a validation error, so it takes the same dialog and
                // EmptyResult path as a failed response check.
                throw new ValidationException(errorContext, "Data");
            }
            // The list is passed on without its own null check, so a listener may receive a null
            // list inside an ordinary result.
            List<ZeroSalesInfoByMarketDto> list = responseData.getList();
            if (listener != null) {
                listener.onResult(new TaskResult(list, requestId));
            }
        } catch (Exception e) {
            // The listener is still notified after the dialog, so its caller hears back on
            // validation failures as well as transport ones.
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }
        }
    }
}
