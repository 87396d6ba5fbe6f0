/*
 * Fetches the organization's Android app info from the server and hands it to the ResultListener
 * as a TaskResult tagged with requestCode. loadData builds a client, tracks and queues the call,
 * and shows progress. The ApiCallback then hides progress and either reports an EmptyResult on
 * failure or passes the body to onAppInfoResponse for validation. Every outcome reaches the
 * listener under the same requestCode, so the listener tells success from failure by the payload
 * type: AndroidAppInfoDto versus EmptyResult.
 */
package app.appinfo;

import android.content.Context;

import app.api.OrganizationAppInfoService;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.exception.ValidationException;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.AndroidAppInfoDto;
import com.dalveno.generic.response.OrganizationAndroidAppInfoResponse;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AppInfoPresenter extends BaseTask {
    /**
     * The hash of the class name tags each TaskResult, so a listener shared by several tasks can
     * tell which one answered.
     */
    public static Integer requestCode = AppInfoPresenter.class.getName().hashCode();

    public AppInfoPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    @Override
    public void loadData() {
        Retrofit apiService = ApiFactory.createClient(context);
        Call<OrganizationAndroidAppInfoResponse> call = apiService.create(OrganizationAppInfoService.class).getAndroidAppInfo();
        track(call);
        showProgress();
        // send the request; the callback reports the result
        call.enqueue(new ApiCallback<OrganizationAndroidAppInfoResponse>(context) {
            @Override
            public void onFailure(Throwable error) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<OrganizationAndroidAppInfoResponse> r) {
                hideProgress();
                onAppInfoResponse(r.body());
            }
        });
    }

    /**
     * Whatever the inherited checkResponse or the null check throws, including a
     * NullPointerException from a null body, falls into the catch, which shows an error dialog and
     * reports an EmptyResult instead.
     */
    private void onAppInfoResponse(OrganizationAndroidAppInfoResponse r) {
        try {
            this.checkResponse(r);
            AndroidAppInfoDto androidAppInfoDto = r.getData();
            if(androidAppInfoDto == null) throw new ValidationException(tag, "Details");
            if(listener != null) listener.onResult(new TaskResult(androidAppInfoDto,requestCode));
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestCode));
        }
    }
}
