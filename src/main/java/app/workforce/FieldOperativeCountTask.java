/*
 * Fetches the number of field operatives from the server and delivers it as an Integer to the
 * ResultListener. load overrides the BaseTask entry point, shows progress, tracks the call,
 * enqueues it and passes the reply body to handleCount. A null count, a failed check or a network
 * failure produce an EmptyResult instead of a number. Every case except the network failure also
 * shows an error dialog.
 */
package app.workforce;

import android.content.Context;

import app.api.UserService;
import app.core.ApiFactory;
import app.exception.ValidationException;
import retrofit2.Call;
import retrofit2.Response;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.CountFieldOperativesResponse;

public class FieldOperativeCountTask extends BaseTask {

    /**
     * Class-name hash attached to every result this task reports.
     */
    public static Integer tag = FieldOperativeCountTask.class.getName().hashCode();

    public FieldOperativeCountTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /**
     * Field Operative Count
     */
    @Override
    public void load() {
        UserService service = ApiFactory.createFmcgClient(context).create(UserService.class);
        Call<CountFieldOperativesResponse> call = service.getFieldOperativesCount();
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<CountFieldOperativesResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), tag));
                }
            }

            @Override
            public void onSuccess(Response<CountFieldOperativesResponse> response) {
                hideProgress();
                handleCount(response.body());
            }
        });
    }

    /**
     * Field Operative Count
     */
    private void handleCount(CountFieldOperativesResponse response) {
        try {
            checkResponse(response);
            Integer count = response.getData().getCount();
            // Only a null count is rejected, so a count of 0 is still passed on as a valid result.
            if (count == null) throw new ValidationException(errorContext, "List");
            if (listener != null) {
                listener.onResult(new TaskResult(count, tag));
            }
        } catch (Exception ex) {
            // The dialog shows the exception's message. The listener then receives an EmptyResult
            // so that a caller waiting on this tag still gets a reply.
            DialogUtil.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), tag));
            }
        }
    }
}
