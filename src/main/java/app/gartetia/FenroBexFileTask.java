/*
 * Downloads an order's PDF through FenroBexApi.getOrderPdf, stores it on the device and reports
 * the stored File. downloadFile records the order id in a field and enqueues the call. On success
 * the callback resets that field, and handleFileResponse saves the raw body through DocumentHelper
 * under DiscountCalculator.getFileName(orderId), then fetches it back by the same name. A failed
 * save reports an EmptyResult. An exception reports one after an error dialog.
 */
package app.gartetia;

import android.content.Context;

import app.core.ApiFactory;
import app.core.DiscountCalculator;
import app.fenrobex.FenroBexApi;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;
import app.visit2.DocumentHelper;

import com.dalveno.gazi.R;

import okhttp3.ResponseBody;

import java.io.File;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FenroBexFileTask extends BaseTask {
    public static Integer taskId = FenroBexFileTask.class.getName().hashCode();

    /**
     * Kept so the callback can name the file. Each response sets it again to its own order id
     * before saving.
     */
    private Long orderId;

    public FenroBexFileTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    // Stores the downloaded body and reports the stored file only when saving succeeded
    private void handleFileResponse(ResponseBody response) {
        try {
            // Both the save and the lookup build the name from the field, so they refer to the
            // same file only while orderId is unchanged between the two calls.
            boolean fileSaved = DocumentHelper.saveFile(
                    context,
                    response,
                    DiscountCalculator.getFileName(orderId)
            );
            if (fileSaved) {
                File file = DocumentHelper.getFile(
                        context,
                        DiscountCalculator.getFileName(orderId)
                );
                if (listener != null) {
                    listener.onResult(new TaskResult(file, taskId));
                }
            } else if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), taskId));
            }
        } catch (Exception ex) {
            DialogUtil.showDialog(
                    context,
                    R.string.dialog_title_error,
                    ex.getMessage()
            );
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), taskId));
            }
        }
    }

    public void downloadFile(Long orderId) {
        if (orderId == null) return;
        // Set before enqueue. With two downloads in flight on one task, the field holds the later
        // id until each callback resets it.
        this.orderId = orderId;
        Retrofit client = ApiFactory.createClient(context);
        FenroBexApi api = client.create(FenroBexApi.class);
        Call<ResponseBody> call = api.getOrderPdf(orderId);
        showProgress();
        addCall(call);
        call.enqueue(new ApiCallback<ResponseBody>(context) {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                hideProgress();
                // Uses the captured parameter rather than the field, which a later downloadFile
                // call on this task may have overwritten.
                FenroBexFileTask.this.orderId = orderId;
                handleFileResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), taskId));
                }
            }
        });
    }
}
