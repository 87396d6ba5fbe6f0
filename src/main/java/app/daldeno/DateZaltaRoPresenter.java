/*
 * Loads the tour plan content for one record on one calendar day and passes it to the listener.
 * loadDateTourPlans formats the date, queues the gateway call and hands the body to
 * handleDateTourPlansResponse, which checks status and data before reporting the content. A failed
 * call and a handler exception both end in an EmptyResult; only the handler path also shows an
 * error dialog.
 */
package app.daldeno;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.PjpDateWiseZaltaRoDetailsResponse;
import com.dalveno.generic.response.PjpDateWiseZaltaRoDetailsResponseData;

import app.api.ZaltaRoApi;

import java.util.Calendar;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DateUtils;
import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DateZaltaRoPresenter extends BaseTask {
    // Same tag value as ZaltaRoDetailsPresenter
    public static Integer requestTag = ZaltaRoDetailsPresenter.class.getName().hashCode();

    public DateZaltaRoPresenter(Context context, ResultListener resultListener) {
        super(context,resultListener);
    }

    public void loadDateTourPlans(Long zaltaRoId, Calendar calendar) {
        // If either argument is null, the method returns at once with no progress, no call and no
        // callback.
        if (calendar == null || zaltaRoId == null) return;
        final Retrofit apiService = ApiFactory.createGatewayClient(context);
        // The day comes from the given calendar and is sent as a string in whatever format
        // DateUtils.formatDate produces.
        String date = DateUtils.formatDate(calendar);
        final Call<PjpDateWiseZaltaRoDetailsResponse> call = apiService.create(ZaltaRoApi.class).getDateWiseZaltaRoDetails(zaltaRoId, date);
        showProgress(); addCall(call);
        call.enqueue(new ApiCallback<PjpDateWiseZaltaRoDetailsResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult<>(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<PjpDateWiseZaltaRoDetailsResponse> result) {
                hideProgress();
                PjpDateWiseZaltaRoDetailsResponse response = result.body();
                handleDateTourPlansResponse(response);
            }
        });
    }

    private void handleDateTourPlansResponse(PjpDateWiseZaltaRoDetailsResponse response) {
        try {
            checkMicroServiceResponse(response);
            PjpDateWiseZaltaRoDetailsResponseData data = response.getData();
            if (data == null) throw new ValidationException(messageContext, "Data");
            // Only data is checked for null; getContent may still be null and is passed on as is.
            if (listener != null) listener.onResult(new TaskResult<>(data.getContent(), requestTag));
        } catch (Exception e) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult<>(new EmptyResult(), requestTag));
        }
    }
}
