package dailyshift;

import android.content.Context;

import app.api.DailyShiftApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import data.DailyShiftConverter;
import com.dalveno.generic.dto.DailyShiftDTO;
import com.dalveno.generic.response.DailyShiftListResponse;
import com.dalveno.generic.response.DailyShiftListResponseData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the daily work shifts. Reports one {@link TaskResult} keyed {@link #KEY} to the listener: the list, or an
 * {@link EmptyResult} when the request or its reply fails.
 */
public class DailyShiftListTask extends BaseTask {

    /** Tags this task's results for a listener shared by several tasks. */
    public static Integer KEY = DailyShiftListTask.class.getName().hashCode();

    private boolean applyFilter = true;
    private boolean showError = true;

    public DailyShiftListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Whether only usable shifts (with a start and an end time) are reported; when false the list
     * is passed on as the server sent it. On by default.
     */
    public void setApplyFilter(boolean applyFilter) {
        this.applyFilter = applyFilter;
    }

    /**
     * Sends the request; showError: whether a failure is also shown in an error dialog.
     */
    public void fetch(boolean showError) {
        this.showError = showError;
        Call<DailyShiftListResponse> call = ApiFactory.createClient(context).create(DailyShiftApi.class).listDailyShifts();
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<DailyShiftListResponse>(context) {
            @Override
            public void onSuccess(Response<DailyShiftListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }

            @Override
            public void onError(Throwable t) {
                hideProgress();
                report(new EmptyResult());
            }
        });
    }

    private void handleResponse(DailyShiftListResponse response) {
        try {
            checkResponse(response);
            DailyShiftListResponseData payload = response.getData();
            if (payload == null) throw new ValidationException(errorContext, "Data");
            List<DailyShiftDTO> list = payload.getContent();
            if (list == null) throw new ValidationException(errorContext, "List");
            report(applyFilter ? DailyShiftConverter.convert(list) : list);
        } catch (Exception e) {
            if (showError) {
                DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            }
            report(new EmptyResult());
        }
    }

    private void report(Object result) {
        if (listener != null) {
            listener.onResult(new TaskResult(result, KEY));
        }
    }
}
