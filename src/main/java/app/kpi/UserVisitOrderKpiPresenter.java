/*
 * Requests a user's visit, order and invoice KPI rows from the gateway and passes the list to a
 * ResultListener. fetchInvoiceKpi sends the given request body, shows progress, and registers and
 * enqueues the call. handleInvoiceKpiResponse checks the envelope and unwraps the data's content
 * list. Validation errors show an error dialog without calling the listener, while a transport
 * failure gives the listener an EmptyResult and no dialog.
 */
package app.kpi;

import android.content.Context;

import app.api.KpiApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.PlanVisitOrderInvoiceKpiDto;
import com.dalveno.generic.dto.microservice.UserKpiRequestDto;
import com.dalveno.generic.response.UserVisitOrderInvoiceKpiResponse;
import com.dalveno.generic.response.UserVisitOrderInvoiceKpiResponseData;

import invoice2.CustomerInvoicePreviewTask;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserVisitOrderKpiPresenter extends BaseTask {
    /**
     * The code is the hash of CustomerInvoicePreviewTask's fully qualified name, not this class's,
     * so listeners match these results against that value.
     */
    public static Integer requestCode = CustomerInvoicePreviewTask.class.getName().hashCode();

    public UserVisitOrderKpiPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleInvoiceKpiResponse(UserVisitOrderInvoiceKpiResponse response) {
        try {
            checkResponse(response);
            UserVisitOrderInvoiceKpiResponseData data = response.getData();
            if (data == null) throw new ValidationException("Data");
            List<PlanVisitOrderInvoiceKpiDto> kpiList = data.getContent();
            // An empty list is delivered like any other; only a null list is rejected.
            if (kpiList == null) throw new ValidationException("List");
            if (listener != null) {
                TaskResult result = new TaskResult(kpiList, requestCode);
                listener.onResult(result);
            }
        } catch (Exception ex) {
            // The listener is not called on these errors; only the dialog reports them.
            showError(R.string.dialog_title_error, ex.getMessage());
        }
    }

    public void fetchInvoiceKpi(UserKpiRequestDto body) {
        // A null request returns before any client or progress is created.
        if (body == null) return;
        Retrofit apiService = ApiFactory.createGatewayClient(context);
        Call<UserVisitOrderInvoiceKpiResponse> call = apiService.create(KpiApi.class).getUserKpi(body);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<UserVisitOrderInvoiceKpiResponse>(context) {
            @Override
            public void onResponse(Response<UserVisitOrderInvoiceKpiResponse> response) {
                hideProgress();
                UserVisitOrderInvoiceKpiResponse responseDto = response.body();
                handleInvoiceKpiResponse(responseDto);
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    TaskResult result = new TaskResult(new EmptyResult(), requestCode);
                    listener.onResult(result);
                }
            }
        });
    }
}
