package usermisctarget;

import android.content.Context;

import app.api.target.UserTargetApi;
import app.core.ApiFactory;
import app.search.SearchCriteriaLoader;
import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.UserTargetDTO;
import com.dalveno.generic.response.UserTargetListResponse;
import com.dalveno.generic.response.UserTargetListResponseData;

import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the user's own sales targets and achievements of the month given as the filter. The
 * listener gets the list, or an EmptyResult on failure, tagged with requestId.
 */
public class UserMiscTargetTask extends SearchCriteriaLoader {
    public static Integer requestId = UserMiscTargetTask.class.getName().hashCode();

    public UserMiscTargetTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /** A missing data object or list fails like an error reply: an error dialog and an EmptyResult. */
    private void handleResponse(UserTargetListResponse res) {
        try {
            validateResponse(res);
            UserTargetListResponseData data = res.getData();
            if (data == null) throw new ValidationException(screenName, "Data");
            List<UserTargetDTO> list = data.getContent();
            if (list == null) throw new ValidationException(screenName, "List");
            if (listener != null) listener.onResult(new TaskResult(list, requestId));
        } catch (Exception ex) {
            DialogUtil.showError(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
        }
    }

    @Override
    public void fetchData() {
        Call<UserTargetListResponse> call = ApiFactory.createFmcgClient(context).create(UserTargetApi.class).list(buildSearchCriteria());
        showProgress();
        execute(call);
        call.enqueue(new ApiCallback<UserTargetListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }

            @Override
            public void onSuccess(Response<UserTargetListResponse> res) {
                hideProgress();
                handleResponse(res.body());
            }
        });
    }
}
