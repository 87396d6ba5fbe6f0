/*
 * Loads one person's monthly KPI figures and hands a non-empty list to a ResultListener.
 * fetchMonthlyKpi turns the calendar into a year and a 1-based month, adds the user id and
 * enqueues the call with a plain Retrofit Callback, so it sorts out status codes itself. A 401
 * triggers a token refresh, a success or any reply with a body goes to handleKpiResponse, and
 * otherwise the error body is parsed with Jackson as the same response type. The listener is
 * called only with a non-empty list; an empty list, errors and failures end in a message or an
 * error dialog instead.
 */
package app.kpi;

import android.content.Context;

import app.api.KpiApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.AuthSession;
import app.sync.BaseTask;
import app.sync.ResultListener;
import app.sync.TaskResult;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.PersonMonthlyKpiDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.PersonWiseMonthlyKpiResponse;
import com.dalveno.generic.response.PersonWiseMonthlyKpiResponseData;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PersonKpiPresenter extends BaseTask {
    public static Integer requestCode = PersonKpiPresenter.class.getName().hashCode();

    public PersonKpiPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleKpiResponse(PersonWiseMonthlyKpiResponse response) {
        try {
            validateResponse(response);
            PersonWiseMonthlyKpiResponseData data = response.getData();
            if (data == null) throw new ValidationException("Data");
            List<PersonMonthlyKpiDTO> kpiList = data.getContent();
            if (kpiList == null) throw new ValidationException("List");
            // An empty month is not an error: a success-titled notice is shown and the method
            // returns without calling the listener.
            if (kpiList.size() == 0) {
                showMessage(R.string.dialog_title_success, R.string.kpi_no_data);
                return;
            }
            if (listener != null) {
                TaskResult result = new TaskResult(kpiList, requestCode);
                listener.onResult(result);
            }
        } catch (Exception ex) {
            // Failures reach the user only through this dialog; no EmptyResult is sent to the
            // listener.
            showError(R.string.dialog_title_error, ex.getMessage());
        }
    }

    public void fetchMonthlyKpi(Calendar calendar, Long userId) {
        Retrofit apiService = ApiFactory.createFmcgClient(context);
        SearchCriteriaDTO searchCriteriaDTO = new SearchCriteriaDTO();
        searchCriteriaDTO.setYear(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so the request gets 1 to 12; a March calendar gives 2 + 1
        // = 3.
        searchCriteriaDTO.setMonth(calendar.get(Calendar.MONTH) + 1);
        searchCriteriaDTO.setUserId(userId);
        Call<PersonWiseMonthlyKpiResponse> call = apiService.create(KpiApi.class).getPersonWiseMonthlyKpi(searchCriteriaDTO);
        showProgress();
        // A plain Callback receives the raw Response for any HTTP status, so the branches below
        // tell the status codes apart here.
        call.enqueue(new Callback<PersonWiseMonthlyKpiResponse>() {
            @Override
            public void onResponse(Call<PersonWiseMonthlyKpiResponse> call, Response<PersonWiseMonthlyKpiResponse> response) {
                hideProgress();
                // Unauthorized: refresh the session token
                if (response.code() == 401) {
                    try {
                        AuthSession.refreshToken(context);
                        // The request is not retried; the user is told the token was updated, and
                        // the listener gets nothing from this attempt.
                        showMessage(R.string.dialog_title_error, R.string.common_refresh_token_updated);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        showError(R.string.dialog_title_error, ex.getMessage());
                    }
                } else if (response.isSuccessful() || response.body() != null) {
                    PersonWiseMonthlyKpiResponse body = response.body();
                    handleKpiResponse(body);
                } else {
                    try {
                        // The error body is parsed as the same response type, so the server's own
                        // error payload goes through handleKpiResponse. Parse failures are logged
                        // and shown as an error dialog.
                        String strResponse = response.errorBody().string();
                        PersonWiseMonthlyKpiResponse personWiseMonthlyKpiResponse = new ObjectMapper().readValue(strResponse, PersonWiseMonthlyKpiResponse.class);
                        handleKpiResponse(personWiseMonthlyKpiResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showError(R.string.dialog_title_error, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<PersonWiseMonthlyKpiResponse> call, Throwable t) {
                hideProgress();
                // Transport failures show the throwable's message; the listener is not called.
                showError(R.string.dialog_title_error, t.getMessage());
            }
        });
    }
}
