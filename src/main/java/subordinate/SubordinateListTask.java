/*
 * Fetches the active subordinates with one asynchronous Retrofit call. execute builds search
 * criteria, shows progress, hands the call to the base task with addCall and enqueues it. The
 * callback hides the progress and passes the reply body to handleResponse, which checks it level
 * by level and forwards the list through report. Both the network error path and the validation
 * failure path end in report with an empty result, so the listener always hears back from either
 * outcome.
 */
package subordinate;

import android.content.Context;

import app.api.UserService;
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
import com.dalveno.generic.dto.microservice.SubordinateListDto;
import com.dalveno.generic.response.UserListResponse;
import com.dalveno.generic.response.UserListResponseData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the signed-in user's subordinates (team members). Reports one {@link TaskResult} keyed {@link #KEY} to the listener: the list, or an
 * {@link EmptyResult} when the request or its reply fails.
 */
public class SubordinateListTask extends BaseTask {

    /** Tags this task's results for a listener shared by several tasks. */
    public static Integer KEY = SubordinateListTask.class.getName().hashCode();

    public SubordinateListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Asks for the active subordinates.
     */
    @Override
    public void execute() {
        // Only the active flag is set. Every other criterion is left at the DTO's default.
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        Call<UserListResponse> call = ApiFactory.createClient(context).create(UserService.class).listSubordinates(criteria);
        showProgress();
        addCall(call);
        // The reply arrives asynchronously. Which replies reach onSuccess rather than onError is
        // decided by ApiCallback.
        call.enqueue(new ApiCallback<UserListResponse>(context) {
            @Override
            public void onSuccess(Response<UserListResponse> response) {
                // Progress is hidden first on both paths, so it is dismissed before any dialog or
                // listener work.
                hideProgress();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable t) {
                hideProgress();
                report(new EmptyResult());
            }
        });
    }

    /**
     * Checks run in order: checkResponse, then the data wrapper, then its content. A null at
     * either level throws a ValidationException labelled "Data" or "List", and the catch reports
     * an empty result instead. An empty list passes and is reported as it is.
     */
    private void handleResponse(UserListResponse response) {
        try {
            checkResponse(response);
            UserListResponseData payload = response.getData();
            if (payload == null) throw new ValidationException(errorContext, "Data");
            List<SubordinateListDto> list = payload.getContent();
            if (list == null) throw new ValidationException(errorContext, "List");
            report(list);
        } catch (Exception e) {
            if (true) {
                // Shows the message of any exception, including the labels above, before the empty
                // result is sent.
                DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            }
            report(new EmptyResult());
        }
    }

    /**
     * Tags the result with KEY for a shared listener. With no listener the result is dropped.
     */
    private void report(Object result) {
        if (listener != null) {
            listener.onResult(new TaskResult(result, KEY));
        }
    }
}
