/*
 * Loads the user's product targets from the server with search criteria built by the base loader
 * and reports them to a ResultListener tagged with this class's tag. fetchData shows progress,
 * enqueues the request and hides progress in both callbacks. A failed call or an invalid body
 * reports an EmptyResult, and an invalid body also shows an error dialog.
 */
package app.target;

import android.content.Context;

import app.api.target.UserProductTargetApi;
import app.core.ApiFactory;
import app.search.SearchCriteriaLoader;
import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserProductTargetDTO;
import com.dalveno.generic.response.UserProductTargetListResponse;
import com.dalveno.generic.response.UserProductTargetListResponseData;

import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserProductTargetPresenter extends SearchCriteriaLoader {
    /**
     * Passed with every TaskResult so a listener serving several loaders can tell this loader's
     * results apart.
     */
    public static Integer tag = UserProductTargetPresenter.class.getName().hashCode();

    public UserProductTargetPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(UserProductTargetListResponse res) {
        // A validation failure, missing data or missing content list all land in the catch, which
        // shows the message and still reports an EmptyResult, so the listener hears back on both
        // paths.
        try {
            validateResponse(res);
            UserProductTargetListResponseData data = res.getData();
            if (data == null) throw new ValidationException(screenName, "Data");
            List<UserProductTargetDTO> list = data.getContent();
            if (list == null) throw new ValidationException(screenName, "List");
            if (listener != null) listener.onResult(new TaskResult(list, tag));
        } catch (Exception ex) {
            DialogUtil.showError(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), tag));
        }
    }

    @Override
    public void fetchData() {
        Retrofit service = ApiFactory.createFmcgClient(context);
        SearchCriteriaDTO criteria = buildSearchCriteria();
        Call<UserProductTargetListResponse> call = service.create(UserProductTargetApi.class).list(criteria);
        showProgress();
        execute(call);
        call.enqueue(new ApiCallback<UserProductTargetListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                // Network failures send an EmptyResult without showing a dialog, unlike body
                // validation errors.
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), tag));
            }

            @Override
            public void onSuccess(Response<UserProductTargetListResponse> res) {
                hideProgress();
                handleResponse(res.body());
            }
        });
    }
}
