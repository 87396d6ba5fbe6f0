package miscsales;

import android.content.Context;

import app.api.target.UserMiscTargetApi;
import app.core.ApiFactory;
import app.search.SearchCriteriaLoader;
import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.UserMiscTargetDTO;
import com.dalveno.generic.response.UserMiscTargetListResponse;
import com.dalveno.generic.response.UserMiscTargetListResponseData;

import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the user's own product line (group, type, brand) targets and achievements of the month
 * given as the filter. The listener gets the list, or an EmptyResult on failure, tagged with
 * requestId.
 */
public class MiscSalesTask extends SearchCriteriaLoader {
    public static Integer requestId = MiscSalesTask.class.getName().hashCode();

    public MiscSalesTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /** A missing data object or list fails like an error reply: an error dialog and an EmptyResult. */
    private void handleResponse(UserMiscTargetListResponse res) {
        try {
            validateResponse(res);
            UserMiscTargetListResponseData data = res.getData();
            if (data == null) throw new ValidationException(screenName, "Data");
            List<UserMiscTargetDTO> list = data.getContent();
            if (list == null) throw new ValidationException(screenName, "List");
            if (listener != null) listener.onResult(new TaskResult(list, requestId));
        } catch (Exception ex) {
            DialogUtil.showError(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
        }
    }

    @Override
    public void fetchData() {
        Call<UserMiscTargetListResponse> call = ApiFactory.createFmcgClient(context).create(UserMiscTargetApi.class).list(buildSearchCriteria());
        showProgress();
        execute(call);
        call.enqueue(new ApiCallback<UserMiscTargetListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }

            @Override
            public void onSuccess(Response<UserMiscTargetListResponse> res) {
                hideProgress();
                handleResponse(res.body());
            }
        });
    }
}
