/*
 * Lists retailers with no invoices for a date range and hands that list to the listener.
 * loadZeroInvoiced fills in a default filter when none is given, posts it with
 * listZeroInvoicedRetailers on the regular client and enqueues the tracked call. The callback
 * hides progress, and handleListResponse checks the body and unwraps getList(). Transport failures
 * and body errors both report an EmptyResult under taskKey.
 */
package invoice;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.CustomerListFilterDto;
import com.dalveno.generic.dto.microservice.ZeroInvoicedCustomerInfo;
import com.dalveno.generic.response.ZeroInvoicedCustomerListResponse;
import com.dalveno.generic.response.ZeroInvoicedCustomerListResponseData;

import app.api.RetailerApi;

import java.util.Calendar;
import java.util.List;

import app.sync.BaseTask;
import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;
import app.visit2.DateUtils;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ZeroInvoicedCustomerTask extends BaseTask {

    public static Integer taskKey = ZeroInvoicedCustomerTask.class.getName().hashCode();

    public ZeroInvoicedCustomerTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void loadZeroInvoiced(CustomerListFilterDto filter) {
        // A null filter becomes today only. The same Calendar is formatted for both fromDate and
        // toDate, so the range is a single day, and no other criteria are set in the builder.
        if (filter == null) {
            Calendar calendar = Calendar.getInstance();
            filter =
                    new CustomerListFilterDto.Builder()
                            .fromDate(DateUtils.formatDate(calendar))
                            .toDate(DateUtils.formatDate(calendar))
                            .build();
        }
        // building api
        Retrofit service = ApiFactory.createClient(context);
        RetailerApi api = service.create(RetailerApi.class);
        Call<ZeroInvoicedCustomerListResponse> call = api.listZeroInvoicedRetailers(filter);
        // call api
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<ZeroInvoicedCustomerListResponse>(context) {
            @Override
            public void onSuccess(Response<ZeroInvoicedCustomerListResponse> response) {
                hideProgress();
                handleListResponse(response.body());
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
     * Only a missing data block is rejected, with a ValidationException naming Data. getList() is
     * forwarded as returned, so the listener may receive null or an empty list.
     */
    private void handleListResponse(ZeroInvoicedCustomerListResponse response) {
        try {
            checkMicroServiceResponse(response);
            // response body
            ZeroInvoicedCustomerListResponseData data = response.getData();
            if (data == null) throw new ValidationException(entityName, "Data");
            List<ZeroInvoicedCustomerInfo> list = data.getList();
            // notify result
            if (listener != null) listener.onResult(new TaskResult(list, taskKey));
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
}
