package presence;

import android.content.Context;

import app.api.TeamPresenceApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.model2.KeyValueEntity;
import app.repository.CommentRepository;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DateUtils;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.response.TeamPresenceSummaryResponse;
import com.dalveno.generic.response.TeamPresenceSummaryResponseData;
import com.google.gson.Gson;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the team presence summary (team size, present, absent, on leave, on move) of one day and
 * keeps it as JSON under the key TEAM_PRESENCE_SUMMARY, which the dashboard's presence chart
 * observes. Reports the summary, or an EmptyResult on failure, under {@link #requestCode}.
 */
public class TeamPresenceTask extends BaseTask {

    /** Derived from the class name, so listeners can match this task's results. */
    public static Integer requestCode = TeamPresenceTask.class.getName().hashCode();

    /** The key the summary is stored under. */
    public static final String SUMMARY_KEY = "TEAM_PRESENCE_SUMMARY";

    public TeamPresenceTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /** Loads the summary of the given day; a null day reports nothing. */
    public void loadTeamPresence(Calendar calendar) {
        if (calendar == null) return;
        Call<TeamPresenceSummaryResponse> call = ApiFactory.createClient(context)
                .create(TeamPresenceApi.class)
                .getTeamPresenceSummary(DateUtils.formatDate(calendar));
        addCall(call);
        call.enqueue(new ApiCallback<TeamPresenceSummaryResponse>(context) {
            @Override
            public void onFailure(Throwable th) {
                hideProgress();
                report(new EmptyResult());
            }

            @Override
            public void onResponse(Response<TeamPresenceSummaryResponse> response) {
                handleSummary(response.body());
            }
        });
    }

    private void handleSummary(TeamPresenceSummaryResponse response) {
        try {
            checkResponse(response);
            TeamPresenceSummaryResponseData data = response.getData();
            if (data == null) throw new ValidationException(appContext, "Data");
            KeyValueEntity entity = new KeyValueEntity();
            entity.setKey(SUMMARY_KEY);
            entity.setDate(Calendar.getInstance());
            entity.setValue(new Gson().toJson(data));
            CommentRepository.getInstance(DalveNoApplication.getInstance().getDatabase()).saveItem(entity);
            report(data);
        } catch (Exception ex) {
            ex.printStackTrace();
            report(new EmptyResult());
        }
    }

    private void report(Object result) {
        if (listener != null) {
            listener.onResult(new TaskResult(result, requestCode));
        }
    }
}
