/*
 * Fetches the retailer order summary of a team for a given date, stores a JSON copy in the local
 * database and passes the data to a ResultListener. loadTeamSummary sends the formatted date.
 * handleTeamSummary checks the body, saves it under a fixed key and reports it. Errors end in an
 * error dialog and an EmptyResult, all tagged with requestCode.
 */
package dashboard;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.response.RetailerOrderReportAppSummaryOfTeamResponse;
import com.dalveno.generic.response.RetailerOrderReportAppSummaryOfTeamResponseData;
import com.google.gson.Gson;

import app.repository.CommentRepository;

import app.api.DashboardApi;

import java.util.Calendar;

import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import app.model2.KeyValueEntity;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Presenter which load Retailer order team summary
 */
public class RetailerTeamSummaryPresenter extends BaseTask {

    /**
     * Hash of the class name, used to tag each TaskResult this presenter sends.
     */
    public static Integer requestCode = RetailerTeamSummaryPresenter.class.getName().hashCode();

    public RetailerTeamSummaryPresenter(Context context, ResultListener mListener) {
        super(context, mListener);
    }

    /**
     * Loads team summary
     *
     * @param calendar date of the summary
     */
    public void loadTeamSummary(Calendar calendar) {
        // A null date makes the call a no-op: no request is made and the listener hears nothing.
        if (calendar == null) return;
        // Built with createClient, unlike the createFmcgClient used by the distributor and count
        // presenters.
        Retrofit apiService = ApiFactory.createClient(context);
        Call<RetailerOrderReportAppSummaryOfTeamResponse> call = apiService.create(DashboardApi.class).getSummaryOfTeam(DateUtils.formatDate(calendar));
        addCall(call);
        call.enqueue(new ApiCallback<RetailerOrderReportAppSummaryOfTeamResponse>(context) {
            @Override
            public void onFailure(Throwable th) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestCode));
                }
            }

            @Override
            public void onResponse(Response<RetailerOrderReportAppSummaryOfTeamResponse> response) {
                handleTeamSummary(response.body());
            }
        });
    }

    /**
     * Handles team summary response
     *
     * @param response team summary returned by the server
     */
    private void handleTeamSummary(RetailerOrderReportAppSummaryOfTeamResponse response) {
        try {
            // Any exception from checkResponse, the null check, the save or the listener is caught
            // below.
            checkResponse(response);
            RetailerOrderReportAppSummaryOfTeamResponseData data = response.getData();
            if (data == null) throw new ValidationException(appContext, "Data");

            // save data on local db
            CommentRepository commentRepository = CommentRepository.getInstance(DalveNoApplication.getInstance().getDatabase());
            KeyValueEntity summaryEntity = new KeyValueEntity();
            summaryEntity.setKey("SUMMARY_OF_TEAM");
            // Stamped with the time the response was handled, not with the date that was
            // requested.
            summaryEntity.setDate(Calendar.getInstance());
            Gson gson = new Gson();
            String jsonValue = gson.toJson(data);
            summaryEntity.setValue(jsonValue);
            // The save happens before the listener is notified, so if it throws, the listener gets
            // an EmptyResult instead of the data.
            commentRepository.saveItem(summaryEntity);

            if (listener != null) {
                listener.onResult(new TaskResult(data, requestCode));
            }

        } catch (Exception ex) {
            DialogUtil.showMessage(context, R.string.dialog_title_error, ex.getMessage());

            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }
        }
    }

}
