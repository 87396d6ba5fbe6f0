/*
 * Fetches today's training messages, either the user's own or those of subordinates. It reports
 * one TaskResult tagged with taskId: the list of TrainingDTO on success, or an EmptyResult on
 * network failure or an invalid response. loadList builds the search criteria, picks the endpoint,
 * shows progress and enqueues the call; handleResponse validates the body.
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
import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TrainingDTO;
import com.dalveno.generic.response.TrainingListResponse;
import com.dalveno.generic.response.TrainingListResponseData;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/** A subclass of {@link BaseTask} used to get "Training" message list from the server */
public class TrainingListTask extends BaseTask {
    /**
     * Class-name hash used to tag results for a shared listener.
     */
    public static Integer taskId = TrainingListTask.class.getName().hashCode();

    public TrainingListTask(Context context, ResultListener l) {
        super(context, l);
    }

    public void loadList(int trainingListType) {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        SearchCriteriaDTO c = new SearchCriteriaDTO();
        c.setActive(true);
        // Asks the server for just the Id, Title and Seen fields of each training.
        c.setResponseFields("Id,Title,Seen");

        Calendar today = Calendar.getInstance();

        // From and to are the same formatted day, so the range covers today only.
        c.setFromDate(DateUtils.formatDate(today));
        c.setToDate(DateUtils.formatDate(today));
        c.setSortOrder("desc");

        TrainingApi trainingApi = apiService.create(TrainingApi.class);

        // Type 2 selects subordinate trainings; any other value, including 0 or a negative number,
        // lists the user's own.
        Call<TrainingListResponse> call = trainingListType == 2 ?
                trainingApi.listSubordinateTrainings(c) : trainingApi.listTrainings(c);
        showProgress();
        registerCall(call);
        call.enqueue(new ApiCallback<TrainingListResponse>(context) {
            @Override
            public void onSuccess(Response<TrainingListResponse> r) {
                TrainingListTask.this.hideProgress();
                // The body goes to handleResponse, which validates it and answers the listener.
                TrainingListTask.this.handleResponse(r.body());
            }

            @Override
            public void onFailure(Throwable t) {
                TrainingListTask.this.hideProgress();
                if (TrainingListTask.this.listener != null) {
                    TrainingListTask.this.listener.onResult(new TaskResult(new EmptyResult(), taskId));
                }
            }
        });
    }

    private void handleResponse(TrainingListResponse r){
        try {
            checkResponse(r);
            TrainingListResponseData d = r.getData();
            if(d == null) throw new ValidationException(errorContext, "Data");
            List<TrainingDTO> list =  d.getContent();
            // An empty list is a valid result; only a null list is treated as an error.
            if(list == null) throw new ValidationException(errorContext, "Details");
            ResultListener l = listener;
            if(l != null) {
                l.onResult(new TaskResult(list, taskId));
            }
        } catch (Exception ex) {
            // Errors show a dialog and then report an EmptyResult, so the caller still gets a
            // result when validation fails.
            DialogUtil.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            ResultListener l = listener;
            if(l != null) {
                l.onResult(new TaskResult(new EmptyResult(), taskId));
            }
        }
    }
}
