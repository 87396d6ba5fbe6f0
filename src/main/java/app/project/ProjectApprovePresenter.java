/*
 * Sends an approve or disapprove decision for a project id and reports back the decision once the
 * server confirms it. approveProject stores the decision, wraps id and decision in an
 * ApproveDisapproveDTO and queues ProjectApi.approve. The callback hides progress and hands the
 * body to onApproveResponse. That method accepts the response only when the check passes, data is
 * present and its success flag is set, and then reports the stored Boolean rather than anything
 * read from the response. Failures of any kind report an EmptyResult under the same requestCode.
 */
package app.project;

import android.content.Context;

import app.api.ProjectApi;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.exception.ValidationException;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ApproveDisapproveDTO;
import com.dalveno.generic.response.BaseApproveResponse;
import com.dalveno.generic.response.BaseApproveResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProjectApprovePresenter extends BaseTask {
    public static Integer requestCode = ProjectApprovePresenter.class.getName().hashCode();
    /**
     * Decision of an approveProject call, echoed back as the success result. Each response puts
     * its own call's decision back before it is handled.
     */
    private Boolean approved;
    public ProjectApprovePresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * A null decision is passed into the DTO unchanged and, if the server accepts it, is reported
     * as the result.
     */
    public void approveProject(Long id, Boolean approved) {
        this.approved = approved;
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        ApproveDisapproveDTO approveDisapproveDTO = new ApproveDisapproveDTO();
        approveDisapproveDTO.setId(id);
        approveDisapproveDTO.setIsApproved(approved);
        ProjectApi projectApi = apiService.create(ProjectApi.class);
        Call<BaseApproveResponse> call = projectApi.approve(approveDisapproveDTO);
        showProgress();
        track(call);
        // send the request; the callback reports the result
        call.enqueue(new ApiCallback<BaseApproveResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                hideProgress();
                if (listener != null)
                    listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<BaseApproveResponse> r) {
                hideProgress();
                // The anonymous callback captures this call's approved parameter. Writing it back
                // here undoes any overwrite by a later approveProject call made before this
                // response arrived.
                ProjectApprovePresenter.this.approved = approved;
                onApproveResponse(r.body());
            }
        });
    }

    private void onApproveResponse(BaseApproveResponse r) {
        try {
            this.checkFmcgResponse(r);
            BaseApproveResponseData body = r.getData();
            if(body == null) throw new ValidationException(tag, "Data");
            // A false success flag is handled like a missing field: error dialog plus EmptyResult.
            // A false result therefore always means a confirmed disapproval, not a rejected
            // request.
            if(!body.getSuccess()) throw new ValidationException(tag, "Details");
            if(listener != null) listener.onResult(new TaskResult(approved,requestCode));
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestCode));
        }
    }
}
