/*
 * Posts search criteria to the return-stock endpoint with the default client and hands the
 * ReturnStockDTO list to the listener. It uses a plain Retrofit Callback instead of ApiCallback
 * and skips trackCall, so it handles the HTTP status itself. A 401 refreshes the token through
 * AuthSession and tells the user, without retrying the request. An unsuccessful response without a
 * body is parsed from its error body with Jackson into the same response type. That parsed
 * response goes through the same handler, so checkResponse judges it like any other body.
 */
package app.stock;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ReturnStockDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.DistributorReturnStockListResponse;
import com.dalveno.generic.response.DistributorReturnStockListResponseData;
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

/**
 * Loads distributor return stock for the given criteria. Only a successful result reaches the
 * listener. Failures show a dialog, and the listener is not called.
 */
public class DistributorReturnStockPresenter extends BaseTask {

    public static Integer requestCode = DistributorReturnStockPresenter.class.getName().hashCode();

    public DistributorReturnStockPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void loadReturnStock(SearchCriteriaDTO searchCriteria) {
        Retrofit service = ApiFactory.createFmcgClientDefault(context);
        StockApi api = service.create(StockApi.class);
        Call<DistributorReturnStockListResponse> call = api.getReturnStock(searchCriteria);
        showLoading();
        call.enqueue(new Callback<DistributorReturnStockListResponse>() {
            @Override
            public void onResponse(Call<DistributorReturnStockListResponse> call, Response<DistributorReturnStockListResponse> response) {
                hideLoading();
                try {
                    // This is checked first and returns, so an expired session never reaches
                    // parsing; the caller has to load again after the refresh.
                    if (response.code() == 401) {
                        AuthSession.refreshToken(context);
                        showError(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                        return;
                    }
                    // The error body is used only when the status is unsuccessful and the body is
                    // null. For example, a 500 with a null body is parsed from errorBody, while
                    // any non-null body goes straight to the handler whatever the status.
                    if (response.isSuccessful() || response.body() != null) {
                        handleReturnStock(response.body());
                    } else {
                        // the error body carries the same response structure
                        ResponseBody errorBody = response.errorBody();
                        // string() reads the whole OkHttp body, which can be consumed only once.
                        String json = errorBody.string();
                        ObjectMapper mapper = new ObjectMapper();
                        DistributorReturnStockListResponse successResponse = mapper.readValue(json, DistributorReturnStockListResponse.class);
                        handleReturnStock(successResponse);
                    }
                } catch (Exception ex) {
                    // Errors from reading or parsing the error body are printed and shown in a
                    // dialog. There is no listener call.
                    ex.printStackTrace();
                    showError(R.string.dialog_title_error, ex.getMessage());
                }
            }
            @Override
            public void onFailure(Call<DistributorReturnStockListResponse> call, Throwable t) {
                hideLoading();
                showError(R.string.dialog_title_error, t.getMessage());
            }
        });
    }

    private void handleReturnStock(DistributorReturnStockListResponse response) {
        try {
            checkResponse(response);
            DistributorReturnStockListResponseData data = response.getData();
            // Unlike the ApiCallback-based tasks, these exceptions are built without the task
            // name.
            if(data == null) throw new ValidationException("Data");
            List<ReturnStockDTO> dtoList = data.getContent();
            if(dtoList == null) throw new ValidationException("Return Stock List");
            if(listener != null) {
                listener.onResult(new TaskResult(dtoList, requestCode));
            }
        } catch (Exception ex) {
            showError(R.string.dialog_title_error, ex.getMessage());
        }
    }
}
