/*
 * Fetches the list of site types as ProjectTypeDto items from SiteTypeService through Retrofit.
 * fetch shows progress, registers the call with trackCall and enqueues it. Both callbacks hide
 * progress and then report to the listener, tagged with requestId. Success passes the list. A
 * network failure, or any error while checking the response, passes an EmptyResult, and checking
 * errors also show an error dialog.
 */
package app.sitetype;

import android.content.Context;

import app.api.SiteTypeService;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.ProjectTypeDto;
import com.dalveno.generic.response.SiteTypeListResponse;
import com.dalveno.generic.response.SiteTypeListResponseData;

import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SiteTypeLoader extends BaseTask {

    /**
     * Derived from the class name's hash so listeners can tell this task's results from others.
     */
    public static Integer requestId = SiteTypeLoader.class.getName().hashCode();

    public SiteTypeLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Any exception is caught below, whether it comes from validateResponse, a missing data object
     * or a missing content list. An empty but non-null content list still counts as success.
     */
    private void handleResponse(SiteTypeListResponse response) {
        try {
            validateResponse(response);
            SiteTypeListResponseData responseData = response.getData();
            if (responseData == null) {
                throw new ValidationException(entity, "Data");
            }
            List<ProjectTypeDto> items = responseData.getContent();
            if (items == null) {
                throw new ValidationException(entity, "List");
            }
            if (listener != null) {
                listener.onResult(new TaskResult(items, requestId));
            }
        } catch (Exception ex) {
            DialogUtil.showErrorDialog(
                context,
                R.string.dialog_title_error,
                ex.getMessage()
            );
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }
        }
    }

    @Override
    public void fetch() {
        Retrofit apiService = ApiFactory.createClient(context);
        SiteTypeService apiCaller = apiService.create(SiteTypeService.class);
        Call<SiteTypeListResponse> call = apiCaller.getSiteTypes();
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<SiteTypeListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                // A failed call shows no dialog here, only the empty result.
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestId));
                }
            }

            @Override
            public void onResponse(Response<SiteTypeListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }
}
