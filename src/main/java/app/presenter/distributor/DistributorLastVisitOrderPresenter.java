/*
 * Fetches the last visit orders for a DistributorLastVisitOrderRequest and delivers the content
 * list to a ResultListener, tagged with requestId. loadLastVisitOrders shows progress and enqueues
 * the call. A transport failure yields an EmptyResult with no dialog. A reply is checked in
 * handleLastVisitResponse, which sends the list or reports the problem.
 */
package app.presenter.distributor;

import android.content.Context;

import app.core.ApiFactory;
import app.api.DistributorApi;
import app.sync.BaseTask;
import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DistributorLastVisitOrderDto;
import com.dalveno.generic.dto.DistributorLastVisitOrderRequest;
import com.dalveno.generic.response.DistributorLastVisitOrderResponse;
import com.dalveno.generic.response.DistributorLastVisitOrderResponseData;

import java.util.List;

import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;

public class DistributorLastVisitOrderPresenter extends BaseTask {

    /**
     * Class-name hash carried by each TaskResult from this presenter, so a listener can match a
     * result to its source.
     */
    public static Integer requestId = DistributorLastVisitOrderPresenter.class.getName().hashCode();

    public DistributorLastVisitOrderPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void loadLastVisitOrders(DistributorLastVisitOrderRequest request) {
        DistributorApi api = ApiFactory.createClient(context).create(DistributorApi.class);
        Call<DistributorLastVisitOrderResponse> call = api.lastVisitOrders(request);
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<DistributorLastVisitOrderResponse>(context) {
            @Override
            public void onSuccess(Response<DistributorLastVisitOrderResponse> response) {
                // Progress is hidden first on both callback paths, so the indicator clears whether
                // or not the reply can be used.
                hideProgress();
                DistributorLastVisitOrderResponse distResponse = response.body();
                handleLastVisitResponse(distResponse);
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }
        });
    }

    private void handleLastVisitResponse(DistributorLastVisitOrderResponse distResponse) {
        DistributorLastVisitOrderResponseData data;
        try {
            checkResponse(distResponse);
            data = distResponse.getData();
            // A missing data wrapper and a missing content list both become ValidationExceptions,
            // named "Data" and "List". The catch below then shows a dialog and still sends an
            // EmptyResult. An empty list is passed on as a normal result.
            if (data == null) throw new ValidationException(appContext, "Data");
            List<DistributorLastVisitOrderDto> list = data.getContent();
            if (list == null) throw new ValidationException(appContext, "List");
            if (listener != null) listener.onResult(new TaskResult(list, requestId));
        } catch (Exception ex) {
            DialogUtil.showError(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
        }
    }
}
