/*
 * Asks the notice board service whether there are updates and reports the answer to the listener
 * as a Boolean. execute builds a client with createClientForMode, shows progress and enqueues the
 * call; handleUpdateResponse validates the reply and forwards the flag. Failures become an
 * EmptyResult, so the listener can tell a failed check from a false answer by the payload type.
 */
package app.notice2;

import android.content.Context;

import app.api.NoticeBoardService;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.NoticeBoardHasUpdateResponse;
import com.dalveno.generic.response.NoticeBoardHasUpdateResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;

public class NoticeBoardUpdateChecker extends BaseTask {
    public static Integer requestId = NoticeBoardUpdateChecker.class.getName().hashCode();

    public NoticeBoardUpdateChecker(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleUpdateResponse(NoticeBoardHasUpdateResponse response) {
        try {
            validateResponse(response);
            NoticeBoardHasUpdateResponseData data = response.getData();
            if (data == null) throw new ValidationException(entityName, "Data");
            // The flag is not null-checked, so a reply without it reaches the listener as a
            // TaskResult holding null rather than as an EmptyResult.
            Boolean hasUpdate = data.getHasUpdate();
            if (listener != null) listener.onResult(new TaskResult(hasUpdate, requestId));
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
        }
    }

    @Override
    public void execute() {
        // Unlike the other notice tasks, this one gets its client from createClientForMode with
        // fixed arguments.
        NoticeBoardService service = ApiFactory.createClientForMode(context, true, 15).create(NoticeBoardService.class);
        Call<NoticeBoardHasUpdateResponse> call = service.hasNoticeUpdate();
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<NoticeBoardHasUpdateResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                // No dialog here; a transport failure only reports an empty result.
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }

            @Override
            public void onSuccess(Response<NoticeBoardHasUpdateResponse> response) {
                hideProgress();
                handleUpdateResponse(response.body());
            }
        });
    }
}
