/*
 * Loads the stock list of one distributor through the tracked ApiCallback path with the default
 * client, showing loading during the call. The id is wrapped in a fresh SearchCriteriaDTO as the
 * only criterion. A valid response gives the listener the DistributorStockDTO list. Missing data
 * or a missing list shows an error dialog and gives an EmptyResult, and a network failure gives an
 * EmptyResult with no dialog.
 */
package app.stock;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DistributorStockDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorStockListResponse;
import com.dalveno.generic.response.DistributorStockListResponseData;

import app.api.StockApi;

import java.util.List;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DistributorStockPresenter extends BaseTask {

    public static Integer requestCode = DistributorStockPresenter.class.getName().hashCode();

    public DistributorStockPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void loadDistributorStock(Long distributorId) {
        Retrofit service = ApiFactory.createFmcgClientDefault(context);
        StockApi api = service.create(StockApi.class);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        // distributorId is passed as given, including null, and no other search field is set.
        searchCriteria.setDistributorId(distributorId);
        Call<DistributorStockListResponse> call = api.getDistributorStock(searchCriteria);
        showLoading();
        trackCall(call);
        call.enqueue(new ApiCallback<DistributorStockListResponse>(context) {
            @Override
            public void onResponse(Response<DistributorStockListResponse> response) {
                hideLoading();
                handleDistributorStock(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                hideLoading();
                if(listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestCode));
                }
            }
        });
    }

    private void handleDistributorStock(DistributorStockListResponse response) {
        try {
            checkResponse(response);
            DistributorStockListResponseData data = response.getData();
            if(data == null) throw new ValidationException(name, "Data");
            List<DistributorStockDTO> list = data.getContent();
            // Only a null list fails; an empty list is a success and reaches the listener as an
            // empty list.
            if(list == null) throw new ValidationException(name, "List");
            if(listener != null) {
                listener.onResult(new TaskResult(list, requestCode));
            }
        } catch (Exception ex) {
            // This is the same EmptyResult as onFailure sends, so the listener cannot tell a
            // rejected response from a network error; only the dialog differs.
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            if(listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }
        }
    }
}
