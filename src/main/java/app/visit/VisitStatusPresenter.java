/*
 * Loads visit statuses from the service behind createFmcgClient and passes the list to the
 * listener. loadData asks for statuses with the active, project, distributor and customer flags
 * all set. handleResponse requires both the data block and its content list; otherwise it shows an
 * error dialog and delivers an EmptyResult. Transport failures skip the dialog and deliver only
 * the EmptyResult.
 */
package app.visit;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.VisitStatusDTO;
import com.dalveno.generic.response.VisitStatusListResponse;
import com.dalveno.generic.response.VisitStatusListResponseData;

import app.api.VisitStatusService;

import java.util.List;

import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.sync.ApiCallback;

import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class VisitStatusPresenter extends BaseTask {
    /**
     * Tag for this presenter's results, taken from the hash of its class name.
     */
    public static Integer requestCode = VisitStatusPresenter.class.getName().hashCode();

    public VisitStatusPresenter(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    @Override
    public void loadData() {
        Retrofit service = ApiFactory.createFmcgClient(context);
        VisitStatusService visitStatusService = service.create(VisitStatusService.class);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // All four flags are set to true on one criteria object and sent in a single request;
        // clearing one changes the criteria the service receives.
        criteria.setActive(true);
        criteria.setForProject(true);
        criteria.setForDistributor(true);
        criteria.setForCustomer(true);
        Call<VisitStatusListResponse> call = visitStatusService.listVisitStatuses(criteria);
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<VisitStatusListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                // Progress is cleared before the listener runs, on failure as on success.
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<VisitStatusListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(VisitStatusListResponse responseBody) {
        try {
            validateResponse(responseBody);
            VisitStatusListResponseData data = responseBody.getData();
            if (data == null) {
                throw new ValidationException(name, "Data");
            }
            List<VisitStatusDTO> list = data.getContent();
            // A null content list is an error, so a successful result always carries a non-null
            // list.
            if (list == null) {
                throw new ValidationException(name, "List");
            }
            if (listener != null) listener.onResult(new TaskResult(list, requestCode));
        } catch (Exception e) {
            DialogUtil.showMessageDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestCode));
        }
    }
}
