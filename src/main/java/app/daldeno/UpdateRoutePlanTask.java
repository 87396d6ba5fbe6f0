/*
 * Sends one route-plan update for a single date to the server and, once the reply validates,
 * deletes the locally cached tour plan before reporting the id from the reply. updateRoutePlan is
 * the entry point; it shows progress, tracks the call and enqueues it, and each callback hides
 * progress before reporting. Unlike the other tasks here, it builds its client with
 * ApiFactory.createClient. A transport failure reports an EmptyResult silently, while a reply that
 * fails in handleResponse shows an error dialog and reports an EmptyResult.
 */
package app.daldeno;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.microservice.UpdateRoutePlanForOneDateRequestDto;
import com.dalveno.generic.response.UpdateRoutePlanForForOneDateResponse;
import com.dalveno.generic.response.UpdateRoutePlanForForOneDateResponseData;

import app.repository.CommentRepository;

import app.api.ZaltaRoApi;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/** タスク:ルートプラン更新 */
public class UpdateRoutePlanTask extends BaseTask {
    /**
     * Tag on every TaskResult from this task, derived from the class name's hash so a shared
     * listener can tell these results apart.
     */
    public static Integer updateRoutePlanRequestId =
            UpdateRoutePlanTask.class.getName().hashCode();

    public UpdateRoutePlanTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void updateRoutePlan(UpdateRoutePlanForOneDateRequestDto item) {
        // A null item returns before progress is shown, so in that case the listener receives no
        // result at all.
        if (item == null) return;
        Retrofit apiService = ApiFactory.createClient(context);
        Call<UpdateRoutePlanForForOneDateResponse> call =
                apiService.create(ZaltaRoApi.class).updateRoutePlanForOneDate(item);
        showProgress();
        trackCall(call);
        call.enqueue(
                new ApiCallback<UpdateRoutePlanForForOneDateResponse>(context) {
                    @Override
                    public void onResponse(
                            Response<UpdateRoutePlanForForOneDateResponse>
                            apiResponse) {
                        hideProgress();
                        handleResponse(apiResponse.body());
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hideProgress();
                        if (listener != null)
                            listener.onResult(new TaskResult(new EmptyResult(), updateRoutePlanRequestId));
                    }
                });
    }

    /**
     * The cache entry is deleted only after validateResponse passes, so a rejected update leaves
     * the cached plan in place. Any exception in these steps, including one from the delete, is
     * caught and turned into an error dialog plus an EmptyResult.
     */
    private void handleResponse(UpdateRoutePlanForForOneDateResponse response) {
        try {
            validateResponse(response);
            UpdateRoutePlanForForOneDateResponseData data = response.getData();
            // The locally cached tour plan is stale after an update
            String key=  "TOUR_PLAN_DATE_AND_TIME";
            CommentRepository repository = CommentRepository.getInstance(DalveNoApplication.getInstance().getDatabase());
            // The key must match the one ZaltaRoListTask saves under, or the stale copy would
            // stay in the local DB.
            repository.deleteItem(key);
            // The listener receives only the id from the response data, not the whole data object.
            if (listener != null)
                listener.onResult(new TaskResult(data.getId(), updateRoutePlanRequestId));
        } catch (Exception ex) {
            DialogUtil.showErrorDialog(
                    context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null)
                listener.onResult(new TaskResult(new EmptyResult(), updateRoutePlanRequestId));
        }
    }
}
