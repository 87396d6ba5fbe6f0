/*
 * execute asks only for pending plans of subordinates by filling a fresh SearchCriteriaDTO, then
 * enqueues the listZaltaRoUsers call with progress shown and the call registered through addCall.
 * On success the body goes to handleResponse, which needs both the data object and its content
 * list before it reports the list. A failed call, a rejected reply or a null at either level
 * reports an EmptyResult under the same requestCode instead.
 */
package app.zaltaro;

import android.content.Context;

import app.api.ZaltaRoApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ZaltaRoUserListResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the subordinates' tour plans that wait for approval (zaltaRo/userList). Reports the list
 * of ZaltaRoDTO keyed {@link #requestCode}, or an {@link EmptyResult} when the request or its
 * reply fails.
 */
public class ZaltaRoUserListTask extends BaseTask {
    public static Integer requestCode = ZaltaRoUserListTask.class.getName().hashCode();

    public ZaltaRoUserListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void execute() {
        // A new criteria object on each run, so only these two filters are set and every other
        // field keeps the DTO's defaults.
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setSubordinatesOnly(true);
        criteria.setApproveFilter("PENDING");
        Call<ZaltaRoUserListResponse> call = ApiFactory.createFmcgClient(context).create(ZaltaRoApi.class)
                .listZaltaRoUsers(criteria);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<ZaltaRoUserListResponse>(context) {
            @Override
            public void onSuccess(Response<ZaltaRoUserListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                report(new EmptyResult());
            }
        });
    }

    private void handleResponse(ZaltaRoUserListResponse response) {
        try {
            checkResponse(response);
            // The labels "Data" and "List" given to ValidationException tell which level was
            // missing; an empty list is not an error and is reported as it is.
            if (response.getData() == null) throw new ValidationException(errorContext, "Data");
            if (response.getData().getContent() == null) throw new ValidationException(errorContext, "List");
            report(response.getData().getContent());
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            report(new EmptyResult());
        }
    }

    private void report(Object result) {
        // With no listener the result is dropped.
        if (listener != null) listener.onResult(new TaskResult(result, requestCode));
    }
}
