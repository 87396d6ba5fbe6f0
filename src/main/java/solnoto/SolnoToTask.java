package solnoto;

import android.content.Context;

import app.api.target.SalesTargetApi;
import app.core.ApiFactory;
import app.search.SearchCriteriaLoader;
import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SalesTargetDTO;
import com.dalveno.generic.response.SalesTargetListResponse;
import com.dalveno.generic.response.SalesTargetListResponseData;

import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the market-wise sales targets and achievements of the month, at the market level and
 * market of the state given as the filter. The listener gets the list, or an EmptyResult on
 * failure, tagged with requestId.
 */
public class SolnoToTask extends SearchCriteriaLoader {
    public static Integer requestId = SolnoToTask.class.getName().hashCode();

    public SolnoToTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /** A missing data object or list fails like an error reply: an error dialog and an EmptyResult. */
    private void handleResponse(SalesTargetListResponse res) {
        try {
            validateResponse(res);
            SalesTargetListResponseData data = res.getData();
            if (data == null) throw new ValidationException(screenName, "Data");
            List<SalesTargetDTO> list = data.getContent();
            if (list == null) throw new ValidationException(screenName, "List");
            if (listener != null) listener.onResult(new TaskResult(list, requestId));
        } catch (Exception ex) {
            DialogUtil.showError(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
        }
    }

    @Override
    public void fetchData() {
        Call<SalesTargetListResponse> call = ApiFactory.createFmcgClient(context).create(SalesTargetApi.class).list(buildSearchCriteria());
        showProgress();
        execute(call);
        call.enqueue(new ApiCallback<SalesTargetListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }

            @Override
            public void onSuccess(Response<SalesTargetListResponse> res) {
                hideProgress();
                handleResponse(res.body());
            }
        });
    }
}
