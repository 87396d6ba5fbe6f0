package usermisc;

import android.content.Context;

import app.api.target.ProductSalesTargetApi;
import app.core.ApiFactory;
import app.search.SearchCriteriaLoader;
import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ProductSalesTargetDTO;
import com.dalveno.generic.response.ProductSalesTargetListResponse;
import com.dalveno.generic.response.ProductSalesTargetListResponseData;

import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the market-wise product targets and achievements of the month given as the filter. The
 * listener gets the list, or an EmptyResult on failure, tagged with requestId.
 */
public class UserMiscTask extends SearchCriteriaLoader {
    public static Integer requestId = UserMiscTask.class.getName().hashCode();

    public UserMiscTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /** A missing data object or list fails like an error reply: an error dialog and an EmptyResult. */
    private void handleResponse(ProductSalesTargetListResponse res) {
        try {
            validateResponse(res);
            ProductSalesTargetListResponseData data = res.getData();
            if (data == null) throw new ValidationException(screenName, "Data");
            List<ProductSalesTargetDTO> list = data.getContent();
            if (list == null) throw new ValidationException(screenName, "List");
            if (listener != null) listener.onResult(new TaskResult(list, requestId));
        } catch (Exception ex) {
            DialogUtil.showError(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
        }
    }

    @Override
    public void fetchData() {
        Call<ProductSalesTargetListResponse> call = ApiFactory.createFmcgClient(context).create(ProductSalesTargetApi.class).list(buildSearchCriteria());
        showProgress();
        execute(call);
        call.enqueue(new ApiCallback<ProductSalesTargetListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }

            @Override
            public void onSuccess(Response<ProductSalesTargetListResponse> res) {
                hideProgress();
                handleResponse(res.body());
            }
        });
    }
}
