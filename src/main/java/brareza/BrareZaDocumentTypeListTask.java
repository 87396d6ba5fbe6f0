/*
 * Fetches the active document types from the server and delivers them to a ResultListener under
 * this class's resultKey. load builds the call, shows progress and enqueues it. The callback hides
 * progress and, on success, passes the body to handleResponse, which checks it and hands on the
 * content list. A transport failure, or a rejected, data-less or list-less body, is reported as an
 * EmptyResult under the same key, so a listener tells success from failure by the result's type
 * rather than by the key.
 */
package brareza;

import android.content.Context;

import app.api.BrareZaDocumentTypeApi;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.microservice.BrareZaDocumentTypeDto;
import com.dalveno.generic.response.BrareZaDocumentTypeListResponse;
import com.dalveno.generic.response.BrareZaDocumentTypeListResponseData;

import java.util.List;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;

public class BrareZaDocumentTypeListTask extends BaseTask {

    /**
     * Derived from the hashCode of the fully qualified class name, letting a listener shared by
     * several tasks tell which task produced a TaskResult.
     */
    public static Integer resultKey = BrareZaDocumentTypeListTask.class.getName().hashCode();

    public BrareZaDocumentTypeListTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleResponse(BrareZaDocumentTypeListResponse response) {
        // Any exception below, including the ValidationExceptions for a missing data object or
        // content list, ends in the catch, which shows its message in an error dialog and sends an
        // EmptyResult instead of the list.
        try {
            checkResponse(response);
            BrareZaDocumentTypeListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(label, "Data");
            }
            List<BrareZaDocumentTypeDto> items = data.getContent();
            if (items == null) {
                throw new ValidationException(label, "List");
            }
            // An empty list passes through as a normal result; only a null list is rejected above.
            if (listener != null) {
                listener.onResult(new TaskResult(items, resultKey));
            }
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), resultKey));
            }
        }
    }

    @Override
    public void load() {
        Call<BrareZaDocumentTypeListResponse> call = ApiFactory.createClient(context).create(BrareZaDocumentTypeApi.class).getActiveBrareZaDocumentTypes();
        showProgress();
        execute(call);

        call.enqueue(new ApiCallback<BrareZaDocumentTypeListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), resultKey));
                }
            }

            @Override
            public void onSuccess(Response<BrareZaDocumentTypeListResponse> response) {
                hideProgress();
                // Retrofit gives a null body for non-success HTTP codes; that null still goes to
                // handleResponse, where it fails either checkResponse or getData and lands in the
                // catch.
                BrareZaDocumentTypeListResponse body = response.body();
                handleResponse(body);
            }
        });
    }
}
