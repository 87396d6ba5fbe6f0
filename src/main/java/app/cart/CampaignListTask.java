/*
 * Requests the campaign list with one GET through a client from ApiFactory, registers the call
 * with BaseTask via addCall, and reports on the ResultListener under taskId. A valid response
 * passes the page's content list. A response that fails validateResponse, or any exception while
 * reading it, shows an error dialog and reports an EmptyResult. A failure passed to onFailure
 * reports an EmptyResult without a dialog.
 */
package app.cart;

import android.content.Context;

import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.response.GenericMicroserviceResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;

/**
 * Fetches the running campaigns (each names the product it applies to), which the order entry keeps
 * in its OrderViewModel to show a product's offers; reports the list, or an EmptyResult after an
 * error dialog.
 */
public class CampaignListTask extends BaseTask {
    /**
     * Derived from the class name's String.hashCode, which is fixed by the language, so the value
     * is the same on every run and lets one listener tell this task's results from those of other
     * tasks.
     */
    public static Integer taskId = CampaignListTask.class.getName().hashCode();

    interface CampaignApi {
        @GET("f-party/api/campaign/list")
        Call<GenericMicroserviceResponse<Page>> getCampaigns();
    }

    static class Page {
        List<CampaignDTO> content;
    }

    public CampaignListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void fetchList() {
        Call<GenericMicroserviceResponse<Page>> call = ApiFactory.createClient(context).create(CampaignApi.class).getCampaigns();
        addCall(call);
        call.enqueue(new ApiCallback<GenericMicroserviceResponse<Page>>(context) {
            @Override
            public void onSuccess(Response<GenericMicroserviceResponse<Page>> response) {
                try {
                    validateResponse(response.body());
                    // A null body or null data also ends up in the catch below, because
                    // dereferencing it throws.
                    if (listener != null) listener.onResult(new TaskResult(response.body().getData().content, taskId));
                } catch (Exception ex) {
                    DialogUtil.showDialog(context, R.string.dialog_title_error, ex.getMessage());
                    if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), taskId));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), taskId));
            }
        });
    }
}
