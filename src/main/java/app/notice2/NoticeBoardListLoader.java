/*
 * Fetches the notice list and hands it to the listener. execute takes no arguments, uses the
 * general API client, and enqueues the list call with progress shown; handleListResponse validates
 * the reply and forwards its content list. An EmptyResult tagged with requestId stands for any
 * failure.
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
import com.dalveno.generic.dto.MyNoticeListDTO;
import com.dalveno.generic.response.NoticeBoardListResponse;
import com.dalveno.generic.response.NoticeBoardListResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;

import java.util.List;

public class NoticeBoardListLoader extends BaseTask {
    public static Integer requestId = NoticeBoardListLoader.class.getName().hashCode();

    public NoticeBoardListLoader(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleListResponse(NoticeBoardListResponse response) {
        try {
            validateResponse(response);
            NoticeBoardListResponseData data = response.getData();
            // A missing data object throws with label "Data", a missing content list with
            // "Details"; both end in the catch.
            if (data == null) throw new ValidationException(entityName, "Data");
            List<MyNoticeListDTO> list = data.getContent();
            // An empty list passes; only null is rejected.
            if (list == null) throw new ValidationException(entityName, "Details");
            if (listener != null) listener.onResult(new TaskResult(list, requestId));
        } catch (Exception e) {
            // Shows the exception text, then reports an EmptyResult so a waiting caller is
            // released.
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
        }
    }

    /**
     * Overrides the base entry point; run it with execute() and no input.
     */
    @Override
    public void execute() {
        NoticeBoardService service = ApiFactory.createClient(context).create(NoticeBoardService.class);
        Call<NoticeBoardListResponse> call = service.listMyNotices();
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<NoticeBoardListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                // Progress is hidden before the empty result is reported.
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestId));
            }

            @Override
            public void onSuccess(Response<NoticeBoardListResponse> response) {
                hideProgress();
                handleListResponse(response.body());
            }
        });
    }
}
