/*
 * Requests one user's route plans for the month of a calendar date through the gateway client and
 * hands the outcome to the ResultListener, tagged with requestTag. Progress is shown before the
 * call is queued and hidden first in either callback. A success whose checks or data fail is
 * reported like a network failure, as an EmptyResult, after an error dialog.
 */
package app.daldeno;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.RoutePlanMonthlyDetailsResponse;
import com.dalveno.generic.response.RoutePlanMonthlyDetailsResponseData;

import app.api.ZaltaRoApi;

import java.util.Calendar;

import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Loads a user's route plans for the month of the given date; the listener gets the list, or an
 * EmptyResult on failure.
 */
public class RoutePlanMonthlyPresenter extends BaseTask {
    /**
     * Hash of the class name, attached to every TaskResult so a listener serving several tasks can
     * tell this task's results apart.
     */
    public static Integer requestTag = RoutePlanMonthlyPresenter.class.getName().hashCode();

    public RoutePlanMonthlyPresenter(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    public void loadRoutePlans(Long userId, Calendar calendar) {
        final Retrofit apiService = ApiFactory.createGatewayClient(context);
        // Calendar.MONTH counts from zero, so one is added: a date in March sends month 3.
        final Call<RoutePlanMonthlyDetailsResponse> call = apiService.create(ZaltaRoApi.class)
                .getRoutePlanMonthlyDetails(userId, calendar.get(Calendar.YEAR), 1 + calendar.get(Calendar.MONTH));
        showProgress(); addCall(call);
        call.enqueue(new ApiCallback<RoutePlanMonthlyDetailsResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult<>(new EmptyResult(), requestTag));
            }

            @Override
            public void onSuccess(Response<RoutePlanMonthlyDetailsResponse> result) {
                hideProgress();
                try {
                    checkMicroServiceResponse(result.body());
                    RoutePlanMonthlyDetailsResponseData data = result.body().getData();
                    // A body without data becomes a ValidationException so it takes the same catch
                    // path as a failed response check: a dialog with the message, then
                    // EmptyResult.
                    if (data == null) throw new ValidationException(messageContext, "Data");
                    if (listener != null) listener.onResult(new TaskResult<>(data.getContent(), requestTag));
                } catch (Exception e) {
                    DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
                    if (listener != null) listener.onResult(new TaskResult<>(new EmptyResult(), requestTag));
                }
            }
        });
    }
}
