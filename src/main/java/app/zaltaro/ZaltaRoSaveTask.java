package app.zaltaro;

import android.content.Context;

import app.api.ZaltaRoApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.ZaltaRoDTO;
import com.dalveno.generic.response.BaseAddResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Saves a day of the user's tour plan: a plan without an id is added (zaltaRo/add), one with an
 * id is edited (zaltaRo/edit). Reports the saved plan's id keyed {@link #requestCode}, or an
 * {@link EmptyResult} when the request or its reply fails.
 */
public class ZaltaRoSaveTask extends BaseTask {
    public static Integer requestCode = ZaltaRoSaveTask.class.getName().hashCode();

    public ZaltaRoSaveTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void save(ZaltaRoDTO zaltaRo) {
        ZaltaRoApi api = ApiFactory.createFmcgClient(context).create(ZaltaRoApi.class);
        Call<BaseAddResponse> call = zaltaRo.getId() == null ? api.addZaltaRo(zaltaRo) : api.editZaltaRo(zaltaRo);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                report(new EmptyResult());
            }
        });
    }

    private void handleResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            if (response.getData() == null) throw new ValidationException(errorContext, "Data");
            report(response.getData().getId());
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            report(new EmptyResult());
        }
    }

    private void report(Object result) {
        if (listener != null) listener.onResult(new TaskResult(result, requestCode));
    }
}
