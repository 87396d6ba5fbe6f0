/*
 * Fetches sites for any approval status and passes the response data to the listener. loadData
 * reads the inherited page and size fields when it runs, so their values at that moment decide
 * what is requested. The callback hides progress and hands the body to onSiteListResponse. That
 * method checks the response with checkResponse, requires the data object and its content list,
 * and reports the whole SiteListResponseData rather than only the list. Failures report an
 * EmptyResult under the same requestCode.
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
import com.dalveno.generic.response.SiteListResponse;
import com.dalveno.generic.response.SiteListResponseData;

import app.model.ApprovalStatus;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SiteListPresenter extends BaseTask {
    /**
     * Shared tag for every result of this presenter, both the data object and the EmptyResult.
     */
    public static Integer requestCode = SiteListPresenter.class.getName().hashCode();

    public SiteListPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void loadData() {
        Retrofit apiService = ApiFactory.createClient(context);
        // ApprovalStatus.ALL's name is sent as the status argument, alongside the inherited page
        // and size.
        Call<SiteListResponse> call = apiService.create(ProjectApi.class).getSites(page, size, ApprovalStatus.ALL.getName());
        showProgress();
        track(call);
        // send the request; the callback reports the result
        call.enqueue(new ApiCallback<SiteListResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                hideProgress();
                if (listener != null)
                    listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<SiteListResponse> r) {
                hideProgress();
                onSiteListResponse(r.body());
            }
        });
    }

    private void onSiteListResponse(SiteListResponse r) {
        try {
            this.checkResponse(r);
            SiteListResponseData body = r.getData();
            if(body == null) throw new ValidationException(tag, "Data");
            // Only a null content list fails. An empty list passes and reaches the listener as a
            // normal result, so having no sites is not treated as an error.
            if(body.getContent() == null) throw new ValidationException(tag, "List");
            if(listener != null) listener.onResult(new TaskResult(body,requestCode));
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestCode));
        }
    }
}
