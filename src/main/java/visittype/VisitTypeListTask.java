/*
 * Asks the server for visit types with only the active flag set, then turns the reply into one
 * result for the listener. The progress indicator is shown before the call is queued and hidden in
 * both callbacks. A failed request reports an EmptyResult straight away. A received reply goes
 * through handleResponse, which checks it layer by layer and reports either the list or an
 * EmptyResult. Every result is tagged with KEY.
 */
package visittype;

import android.content.Context;

import app.api.VisitTypeService;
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
import com.dalveno.generic.dto.VisitTypeDTO;
import com.dalveno.generic.response.VisitTypeListResponse;
import com.dalveno.generic.response.VisitTypeListResponseData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the active visit types. Reports one {@link TaskResult} keyed {@link #KEY} to the listener: the list, or an
 * {@link EmptyResult} when the request or its reply fails.
 */
public class VisitTypeListTask extends BaseTask {

    /** Tags this task's results for a listener shared by several tasks. */
    public static Integer KEY = VisitTypeListTask.class.getName().hashCode();

    public VisitTypeListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Asks for the active visit types.
     */
    @Override
    public void execute() {
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        Call<VisitTypeListResponse> call = ApiFactory.createFmcgClient(context).create(VisitTypeService.class).listVisitTypes(criteria);
        showProgress();
        // The call is handed to the base task with addCall before it is queued.
        addCall(call);
        call.enqueue(new ApiCallback<VisitTypeListResponse>(context) {
            @Override
            public void onSuccess(Response<VisitTypeListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable t) {
                hideProgress();
                // A failed request reports an EmptyResult, and this task shows no dialog for it.
                report(new EmptyResult());
            }
        });
    }

    private void handleResponse(VisitTypeListResponse response) {
        try {
            checkResponse(response);
            // A reply with no data or no content list becomes a ValidationException, so it takes
            // the same error path as a reply that checkResponse rejects.
            VisitTypeListResponseData payload = response.getData();
            if (payload == null) throw new ValidationException(errorContext, "Data");
            List<VisitTypeDTO> list = payload.getContent();
            if (list == null) throw new ValidationException(errorContext, "List");
            report(list);
        } catch (Exception e) {
            if (true) {
                DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            }
            // After the error dialog, an EmptyResult is still reported, so the listener hears back
            // even when the reply was rejected.
            report(new EmptyResult());
        }
    }

    private void report(Object result) {
        // With no listener the result is dropped; KEY lets a listener shared by several tasks tell
        // which task replied.
        if (listener != null) {
            listener.onResult(new TaskResult(result, KEY));
        }
    }
}
