/*
 * Submits an engagement to one of three endpoints chosen by the visit type string, using the
 * client from createFmcgClient, and reports the new engagement id. setVisitType must be called
 * before submit, because submit compares the stored string against the VisitType names to pick the
 * endpoint. If nothing matches, the listener gets an EmptyResult without any network call.
 * Otherwise the response goes through onAddResponse, which validates it.
 */
package app.engagement2;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import app.api.CustomerEngagementApi;
import app.api.DistributorEngagementService;
import app.api.ProjectEngagementApi;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.model.VisitType;

import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import app.exception.ValidationException;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.Call;

public class VisitEngagementTask extends BaseTask {

    /**
     * Compared against the names of VISIT_FOR_DISTRIBUTOR, VISIT_FOR_CUSTOMER and
     * VISIT_FOR_PROJECT. Any other value, including an unset one, selects no endpoint.
     */
    private String visitType;

    public static Integer requestKey = VisitEngagementTask.class.getName().hashCode();

    public VisitEngagementTask(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    /**
     * This uses checkResponse rather than the microservice variant. After confirming that data and
     * its id are present, it delivers only the id as a Long. Errors show a dialog and deliver
     * EmptyResult.
     */
    private void onAddResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            BaseAddResponseData responseData = response.getData();
            if (responseData == null) throw new ValidationException(appContext, "Data");
            Long id = responseData.getId();
            if (id == null) throw new ValidationException(appContext, "Details");
            if (listener != null) {
                listener.onResult(new TaskResult(id, requestKey));
            }
        } catch (Exception ex) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestKey));
            }
        }
    }

    public void submit(EngagementDTO engagement) {
        // A null engagement returns silently with no callback.
        if (engagement == null) return;
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        Call<BaseAddResponse> call = null;
        // For example, a visitType equal to VISIT_FOR_CUSTOMER's name routes to
        // CustomerEngagementApi.addEngagement, while the project type uses addProjectEngagement on
        // its own API.
        if (StringUtils2.isEqual(visitType, VisitType.VISIT_FOR_DISTRIBUTOR.getName())) {
            call = apiService.create(DistributorEngagementService.class).addEngagement(engagement);
        } else if (StringUtils2.isEqual(visitType, VisitType.VISIT_FOR_CUSTOMER.getName())) {
            call = apiService.create(CustomerEngagementApi.class).addEngagement(engagement);
        } else if (StringUtils2.isEqual(visitType, VisitType.VISIT_FOR_PROJECT.getName())) {
            call = apiService.create(ProjectEngagementApi.class).addProjectEngagement(engagement);
        }

        // With no matching type, the result is reported immediately, before progress is shown or a
        // call is registered, so no hideProgress is needed.
        if (call == null) {
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestKey));
            }
            return;
        }
        showProgress();
        registerCall(call);
        if (call != null)
            call.enqueue(new ApiCallback<BaseAddResponse>(context) {
                @Override
                public void onFailure(Throwable error) {
                    hideProgress();
                    if (listener != null) {
                        listener.onResult(new TaskResult(new EmptyResult(), requestKey));
                    }
                }

                @Override
                public void onResponse(Response<BaseAddResponse> response) {
                    hideProgress();
                    onAddResponse(response.body());
                }
            });
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }
}
