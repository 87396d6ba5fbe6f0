/*
 * Creates one invoice per call on the FMCG client and reports the new invoice id, tagged with the
 * order id it came from. createInvoice stores the order id, picks the customer or distributor
 * endpoint from the distributorInvoice flag, shows progress and enqueues the tracked call; the
 * callback hides progress and handleCreateResponse validates the body. setDistributorInvoice and
 * setProgress are read when createInvoice runs, so call them first. With setProgress set, the
 * progress dialog shows an m-of-n message for batch runs.
 */
package invoice;

import android.app.ProgressDialog;
import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.BaseAddResponseData;

import app.api.DistributorInvoiceService;
import app.api.InvoiceApi;
import com.dalveno.generic.dto.DistributorInvoiceDTO;

import app.sync.BaseTask;
import app.sync.ApiCallback;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Posts one invoice creation per call: a customer invoice of a secondary order, or with
 * {@link #setDistributorInvoice} a distributor invoice of a primary order. Every result, success or
 * failure, carries the order id, so several creations can share one listener.
 */
public class InvoiceCreateTask extends BaseTask {

    public static Integer taskKey = InvoiceCreateTask.class.getName().hashCode();

    /**
     * Position and size of a batch, read only by showProgress; both must be non-null for the
     * m-of-n message.
     */
    private Integer currentIndex;
    private Integer totalCount;
    /**
     * Order of the current call. The callbacks read this field when they run, not when the call
     * was started, and attach it as the third TaskResult argument.
     */
    private Long orderId;
    private boolean distributorInvoice;

    public InvoiceCreateTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void createInvoice(Long orderId) {
        if (orderId == null) return;
        this.orderId = orderId;
        // building api
        Retrofit service = ApiFactory.createFmcgClient(context);
        InvoiceApi api = service.create(InvoiceApi.class);
        // The flag chooses the endpoint. True posts DistributorInvoiceDTO.ofOrder(orderId) to
        // DistributorInvoiceService; false sends the bare order id to InvoiceApi.createInvoice.
        // Both return a BaseAddResponse.
        Call<BaseAddResponse> call = distributorInvoice
                ? service.create(DistributorInvoiceService.class).addDistributorInvoice(DistributorInvoiceDTO.ofOrder(orderId))
                : api.createInvoice(orderId);
        // call api
        showProgress();
        trackCall(call);
        call.enqueue(new ApiCallback<BaseAddResponse>(context) {
            @Override
            public void onSuccess(Response<BaseAddResponse> response) {
                hideProgress();
                handleCreateResponse(response.body());
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), taskKey, InvoiceCreateTask.this.orderId));
                }
            }
        });
    }

    /**
     * Two checks follow checkResponse: missing data raises a ValidationException with Data, and a
     * missing id raises one with Details. Either way the listener gets an EmptyResult still tagged
     * with orderId.
     */
    private void handleCreateResponse(BaseAddResponse response) {
        try {
            checkResponse(response);
            // response body
            BaseAddResponseData respData = response.getData();
            if (respData == null) throw new ValidationException(entityName, "Data");
            Long id = respData.getId();
            if (id == null) throw new ValidationException(entityName, "Details");
            // notify result
            if (listener != null) listener.onResult(new TaskResult(id, taskKey, orderId));
        } catch (Exception ex) {
            // handle error
            DialogUtil
                    .showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            // notify result
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), taskKey, orderId));
            }
        }
    }

    /** Whether the orders are primary ones, invoiced to their distributor. Returns this for chaining. */
    public InvoiceCreateTask setDistributorInvoice(boolean distributorInvoice) {
        this.distributorInvoice = distributorInvoice;
        return this;
    }

    public InvoiceCreateTask setProgress(Integer currentIndex, Integer totalCount) {
        this.currentIndex = currentIndex;
        this.totalCount = totalCount;
        return this;
    }

    /**
     * Example: after setProgress(2, 5) the dialog shows creating_invoice_m_of_n formatted with 2
     * and 5, indeterminate and not cancelable, and is stored in the inherited progressDialog
     * field. If either value is null the base progress is used, and nothing shows when
     * isShowProgress is false.
     */
    @Override
    protected void showProgress() {
        // validation
        if (!isShowProgress()) return;
        // show progress dialog
        if (currentIndex == null || totalCount == null) {
            super.showProgress();
        } else {
            progressDialog =
                    ProgressDialog
                            .show(context, "", context
                                            .getResources()
                                            .getString(R.string.creating_invoice_m_of_n, currentIndex, totalCount),
                                    true,
                                    false
                            );
        }
    }
}
