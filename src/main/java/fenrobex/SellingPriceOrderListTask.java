package fenrobex;

import android.content.Context;

import app.core.ApiFactory;
import app.exception.ValidationException;
import app.fenrobex.FenroBexApi;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.akijPlastics.FenroBexListRequestDto;
import com.dalveno.generic.response.FenroBexListResponseData;
import com.dalveno.generic.response.akijPlastics.FenroBexListResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads secondary (selling-price) orders for a request (date range, paging). Reports one
 * {@link TaskResult} keyed {@link #KEY}: the whole {@link FenroBexListResponseData}, or an
 * {@link EmptyResult} when the request or its reply fails.
 */
public class SellingPriceOrderListTask extends BaseTask {

    /** Tags this task's results for a listener shared by several tasks. */
    public static Integer KEY = SellingPriceOrderListTask.class.getName().hashCode();

    public SellingPriceOrderListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /** Sends the request as given. */
    public void fetch(FenroBexListRequestDto request) {
        Call<FenroBexListResponse> call = ApiFactory.createClient(context).create(FenroBexApi.class).getOrderList(request);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<FenroBexListResponse>(context) {
            @Override
            public void onSuccess(Response<FenroBexListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable t) {
                hideProgress();
                report(new EmptyResult());
            }
        });
    }

    private void handleResponse(FenroBexListResponse response) {
        try {
            checkResponse(response);
            FenroBexListResponseData payload = response.getData();
            if (payload == null) throw new ValidationException(errorContext, "Data");
            report(payload);
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            report(new EmptyResult());
        }
    }

    private void report(Object result) {
        if (listener != null) {
            listener.onResult(new TaskResult(result, KEY));
        }
    }
}
