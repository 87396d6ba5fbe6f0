/*
 * Loads one training by id from the server and reports one TaskResult tagged with taskId to the
 * listener: the TrainingDTO on success, or an EmptyResult on network failure or an invalid
 * response. The call is registered with BaseTask and enqueued, with progress shown until one of
 * the callbacks runs.
 */
package app.training;

import android.content.Context;

import app.api.TrainingApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.TrainingDTO;
import com.dalveno.generic.response.TrainingDetailsResponse;
import com.dalveno.generic.response.TrainingDetailsResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/** A sub-class of {@link BaseTask} used to load training details */
public class TrainingDetailsTask extends BaseTask {
    /**
     * Hash of the class name; distinguishes this task's results at a shared listener.
     */
    public static Integer taskId = TrainingDetailsTask.class.getName().hashCode();

    public TrainingDetailsTask(Context context, ResultListener l) {
        super(context, l);
    }

    /***
     * A method used to load training details from the server
     * @param id identifier of training
     */
    public void loadDetails(Long id) {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        TrainingApi trainingApi = apiService.create(TrainingApi.class);

        // The id is passed to the API as given; this method does no null check on it.
        Call<TrainingDetailsResponse> call = trainingApi.getTraining(id);
        showProgress();
        registerCall(call);
        call.enqueue(new ApiCallback<TrainingDetailsResponse>(context) {
            @Override
            public void onSuccess(Response<TrainingDetailsResponse> r) {
                TrainingDetailsTask.this.hideProgress();
                // The body goes to handleResponse, which validates it and answers the listener.
                TrainingDetailsTask.this.handleResponse(r.body());
            }

            @Override
            public void onFailure(Throwable t) {
                TrainingDetailsTask.this.hideProgress();
                if (TrainingDetailsTask.this.listener != null) {
                    // Network failures report an EmptyResult with no dialog, unlike validation
                    // errors in handleResponse.
                    TrainingDetailsTask.this.listener.onResult(new TaskResult(new EmptyResult(), taskId));
                }
            }
        });
    }

    private void handleResponse(TrainingDetailsResponse r){
        try {
            checkResponse(r);
            TrainingDetailsResponseData d = r.getData();
            // Missing data and a missing training both raise ValidationException, which the catch
            // below handles like any other exception.
            if(d == null) throw new ValidationException(errorContext, "Data");
            TrainingDTO t =  d.getTraining();
            if(t == null) throw new ValidationException(errorContext, "Details");
            ResultListener l = listener;
            if(l != null) {
                l.onResult(new TaskResult(t, taskId));
            }
        } catch (Exception ex) {
            // The dialog shows the exception's message; the listener still receives an EmptyResult
            // afterwards.
            DialogUtil.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            ResultListener l = listener;
            if(l != null) {
                l.onResult(new TaskResult(new EmptyResult(), taskId));
            }
        }
    }
}
