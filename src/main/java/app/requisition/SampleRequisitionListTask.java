/*
 * Builds search criteria from an optional SampleRequisitionFilter and three scope flags, requests
 * the matching sample requisitions and passes the list data to the ResultListener. Callers
 * configure the task through the setters and then call load, which reads those fields at call
 * time, so a change made afterwards affects only the next load. The reply goes through
 * handleListResponse. It delivers the whole list data object under requestTag, or an EmptyResult
 * when the reply is rejected or the transport fails.
 */
package app.requisition;

import android.content.Context;

import app.api.SampleRequisitionService;
import app.core.ApiFactory;
import app.databinding.SampleRequisitionFilter;
import app.exception.ValidationException;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.SampleRequisitionListResponse;
import com.dalveno.generic.response.SampleRequisitionListResponseData;

public class SampleRequisitionListTask extends BaseTask {

    public static Integer requestTag = SampleRequisitionListTask.class.getName().hashCode();

    /**
     * Optional. When it is null, load sends criteria with only the active flag set, and the three
     * scope flags are not sent either.
     */
    SampleRequisitionFilter filter;
    /**
     * Scope flags default to false and are copied into the criteria only when a filter is present.
     */
    boolean forDistributor;
    boolean forCustomer;
    boolean forProject;

    public SampleRequisitionListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleListResponse(SampleRequisitionListResponse response) {
        try {
            checkResponse(response);
            SampleRequisitionListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(appContext, "Data");
            }
            // Only a null content is rejected; an empty list passes and is delivered as a normal
            // result.
            if (data.getContent() == null) {
                throw new ValidationException(appContext, "Details");
            }
            if (listener != null) {
                // The whole data object is delivered, not just its content, so the listener sees
                // any other fields the list reply carries.
                listener.onResult(new TaskResult(data, requestTag));
            }
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }
        }
    }

    public void setFilter(SampleRequisitionFilter filter) {
        this.filter = filter;
    }

    public void setForCustomer(boolean forCustomer) {
        this.forCustomer = forCustomer;
    }

    public void setForDistributor(boolean forDistributor) {
        this.forDistributor = forDistributor;
    }

    public void setForProject(boolean forProject) {
        this.forProject = forProject;
    }

    @Override
    public void load() {
        Retrofit service = ApiFactory.createFmcgClient(context);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // Always restricted to active requisitions, with or without a filter.
        criteria.setActive(true);
        if (filter != null) {
            // Only one party id is set, by priority: distributor, then customer, then project. For
            // example, a filter with both a customer and a project sends just the customer id.
            if (filter.getDistributor() != null) {
                criteria.setDistributorId(filter.getDistributor().getId());
            } else if (filter.getCustomer() != null) {
                criteria.setCustomerId(filter.getCustomer().getId());
            } else if (filter.getProject() != null) {
                criteria.setProjectId(filter.getProject().getId());
            }
            criteria.setForDistributor(forDistributor);
            criteria.setForCustomer(forCustomer);
            criteria.setForProject(forProject);
            // Dates are formatted through DateUtils before sending; the approve filter is copied
            // unchanged.
            criteria.setFromDate(DateUtils.formatDate(filter.getFromDate()));
            criteria.setToDate(DateUtils.formatDate(filter.getToDate()));
            criteria.setApproveFilter(filter.getApproveFilter());
        }

        SampleRequisitionService sampleRequisitionService = service.create(SampleRequisitionService.class);
        Call<SampleRequisitionListResponse> call = sampleRequisitionService.list(criteria);
        showProgress();
        trackCall(call);
        call.enqueue(
                new ApiCallback<SampleRequisitionListResponse>(context) {
                    @Override
                    public void onFailure(Throwable t) {
                        hideProgress();
                        if (listener != null) {
                            listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                        }
                    }

                    @Override
                    public void onResponse(Response<SampleRequisitionListResponse> response) {
                        hideProgress();
                        SampleRequisitionListResponse listResponse = response.body();
                        handleListResponse(listResponse);
                    }
                });
    }
}
