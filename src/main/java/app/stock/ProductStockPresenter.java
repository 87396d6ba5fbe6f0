/*
 * Posts product stock search criteria with createFmcgClient and hands the ProductStockDTO list to
 * the listener. Like the return-stock loader, it uses a plain Retrofit Callback without trackCall.
 * A 401 refreshes the token via AuthSession and shows a notice with no retry. An unsuccessful
 * response without a body is parsed from its error body with Jackson into the same response type.
 * Once the request is sent, only a validated list reaches the listener, and each failure ends in
 * an error dialog with no listener call.
 */
package app.stock;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ProductStockDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.CurrentStockOfProductsListResponse;
import com.dalveno.generic.response.CurrentStockOfProductsListResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.api.StockApi;

import java.util.List;

import app.sync.AuthSession;
import app.sync.BaseTask;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.exception.ValidationException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProductStockPresenter extends BaseTask {

    public static Integer requestCode = ProductStockPresenter.class.getName().hashCode();

    public ProductStockPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void loadProductStock(SearchCriteriaDTO searchCriteria) {
        // A null criteria object returns before any request or loading indicator, and the listener
        // is not called.
        if(searchCriteria == null) return;
        Retrofit service = ApiFactory.createFmcgClient(context);
        StockApi api = service.create(StockApi.class);
        Call<CurrentStockOfProductsListResponse> call = api.getProductStock(searchCriteria);
        showLoading();
        call.enqueue(new Callback<CurrentStockOfProductsListResponse>() {
            @Override
            public void onResponse(Call<CurrentStockOfProductsListResponse> call, Response<CurrentStockOfProductsListResponse> response) {
                hideLoading();
                try {
                    // This is handled before the body is touched, so after the refresh the caller
                    // must call loadProductStock again.
                    if (response.code() == 401) {
                        AuthSession.refreshToken(context);
                        showError(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                        return;
                    }
                    // For example, a 404 with a null body goes to the error body branch, while a
                    // non-null body is handled directly whatever the status.
                    if (response.isSuccessful() || response.body() != null) {
                        handleProductStock(response.body());
                    } else {
                        // the error body carries the same response structure
                        ResponseBody errorBody = response.errorBody();
                        // The OkHttp body can be read only once, so the JSON is kept in this
                        // string for parsing.
                        String json = errorBody.string();
                        ObjectMapper mapper = new ObjectMapper();
                        CurrentStockOfProductsListResponse successResponse = mapper.readValue(json, CurrentStockOfProductsListResponse.class);
                        handleProductStock(successResponse);
                    }
                } catch (Exception ex) {
                    // Failures while reading or parsing the error body are printed and shown in a
                    // dialog. There is no listener call.
                    ex.printStackTrace();
                    showError(R.string.dialog_title_error, ex.getMessage());
                }
            }
            @Override
            public void onFailure(Call<CurrentStockOfProductsListResponse> call, Throwable t) {
                hideLoading();
                showError(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    private void handleProductStock(CurrentStockOfProductsListResponse response) {
        try {
            checkResponse(response);
            CurrentStockOfProductsListResponseData data = response.getData();
            // Thrown without a task name; its message reaches the dialog through showError in the
            // catch below.
            if(data == null) throw new ValidationException("Data");
            List<ProductStockDTO> dtoList = data.getContent();
            if(dtoList == null) throw new ValidationException("Stock List");
            if(listener != null) {
                listener.onResult(new TaskResult(dtoList, requestCode));
            }
        } catch (Exception ex) {
            showError(R.string.dialog_title_error, ex.getMessage());
        }
    }
}
