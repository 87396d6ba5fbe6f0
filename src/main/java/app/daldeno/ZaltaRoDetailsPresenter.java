/*
 * Loads one record's plan details for the month of a given calendar and reports them to the
 * listener. loadZaltaRoDetails turns the calendar into a year and a one-based month, then queues
 * the gateway call. handleDetailsResponse forwards the data after the status check. Errors give an
 * EmptyResult tagged with requestTag; handler errors also show a dialog.
 */
package app.daldeno;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.PjpZaltaRo;
import com.dalveno.generic.response.PjpZaltaRoDetailsResponse;

import app.api.ZaltaRoApi;

import java.util.Calendar;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ZaltaRoDetailsPresenter extends BaseTask {
    public static Integer requestTag = ZaltaRoDetailsPresenter.class.getName().hashCode();

    public ZaltaRoDetailsPresenter(Context context, ResultListener resultListener) {
        super(context,resultListener);
    }

    public void loadZaltaRoDetails(Long zaltaRoId, Calendar calendar) {
        // Only a null calendar is rejected, with no callback. A null zaltaRoId still goes to the
        // API.
        if (calendar == null) return;
        final Retrofit apiService = ApiFactory.createGatewayClient(context);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added: a calendar in March sends month 3, and
        // January sends 1. The day of the month is not sent.
        int month = 1 + calendar.get(Calendar.MONTH);
        final Call<PjpZaltaRoDetailsResponse> call = apiService.create(ZaltaRoApi.class).getPjpZaltaRoDetails(zaltaRoId, year, month);
        showProgress(); addCall(call);
        call.enqueue(new ApiCallback<PjpZaltaRoDetailsResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult<>(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<PjpZaltaRoDetailsResponse> result) {
                hideProgress();
                PjpZaltaRoDetailsResponse response = result.body();
                handleDetailsResponse(response);
            }
        });
    }

    private void handleDetailsResponse(PjpZaltaRoDetailsResponse response) {
        try {
            checkMicroServiceResponse(response);
            // Data is not checked for null here, so a null data block reaches the listener as a
            // null payload instead of an error.
            PjpZaltaRo details = response.getData();
            if (listener != null) listener.onResult(new TaskResult<>(details, requestTag));
        } catch (Exception e) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult<>(new EmptyResult(), requestTag));
        }
    }
}
