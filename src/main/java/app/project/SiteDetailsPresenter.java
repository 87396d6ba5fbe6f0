/*
 * Loads one site by id, returned as a ProjectDTO, and passes it to the listener. loadSite builds
 * the client from createFmcgClient, returns early on a null id, then queues ProjectApi.getSite
 * with progress shown until the callback runs. onSiteDetailsResponse unwraps two levels, the
 * response data and the site inside it, and requires both. The site goes to the listener under
 * requestCode, while a transport failure or any failed check sends an EmptyResult instead.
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
import com.dalveno.generic.dto.ProjectDTO;
import com.dalveno.generic.response.SiteDetailsResponse;
import com.dalveno.generic.response.SiteDetailsResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SiteDetailsPresenter extends BaseTask {

    public static Integer requestCode = SiteDetailsPresenter.class.getName().hashCode();

    public SiteDetailsPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void loadSite(Long id) {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        // The client is already built, but nothing is sent for a null id: no progress, no callback
        // and no TaskResult, so the caller never hears back.
        if (id == null) return;
        ProjectApi projectApi = apiService.create(ProjectApi.class);
        Call<SiteDetailsResponse> call = projectApi.getSite(id);
        showProgress();
        track(call);
        // send the request; the callback reports the result
        call.enqueue(new ApiCallback<SiteDetailsResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                hideProgress();
                if (listener != null)
                    listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<SiteDetailsResponse> r) {
                hideProgress();
                onSiteDetailsResponse(r.body());
            }
        });
    }

    private void onSiteDetailsResponse(SiteDetailsResponse r) {
        try {
            this.checkFmcgResponse(r);
            SiteDetailsResponseData body = r.getData();
            if(body == null) throw new ValidationException(tag, "Data");
            // Distinct ValidationException arguments separate a missing wrapper ("Data") from a
            // wrapper without a site ("Details").
            ProjectDTO projectDTO = body.getSite();
            if(projectDTO == null) throw new ValidationException(tag, "Details");
            if(listener != null) listener.onResult(new TaskResult(projectDTO,requestCode));
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestCode));
        }
    }
}
