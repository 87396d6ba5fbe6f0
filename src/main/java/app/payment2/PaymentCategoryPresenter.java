/*
 * Fetches the active payment categories through the client from createFmcgClient and reports them
 * to the listener. loadData sends search criteria with only the active flag set. handleResponse
 * requires the data block and its list, then delivers the list. Validation failures show a dialog
 * while transport failures do not; both deliver an EmptyResult.
 */
package app.payment2;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.PaymentCategoryDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.PaymentCategoryListResponse;
import com.dalveno.generic.response.PaymentCategoryListResponseData;

import app.api.PaymentCategoryService;

import java.util.List;

import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.sync.ApiCallback;

import app.visit2.DialogUtil;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PaymentCategoryPresenter extends BaseTask {
    /**
     * Tag for this presenter's results, taken from the hash of its class name.
     */
    public static Integer requestCode = PaymentCategoryPresenter.class.getName().hashCode();

    public PaymentCategoryPresenter(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    @Override
    public void loadData() {
        Retrofit service = ApiFactory.createFmcgClient(context);
        PaymentCategoryService pcService = service.create(PaymentCategoryService.class);
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // Only the active flag is set on the criteria; every other field keeps whatever default
        // SearchCriteriaDTO gives it.
        criteria.setActive(true);
        Call<PaymentCategoryListResponse> call = pcService.list(criteria);
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<PaymentCategoryListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<PaymentCategoryListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(PaymentCategoryListResponse responseBody) {
        try {
            validateResponse(responseBody);
            PaymentCategoryListResponseData data = responseBody.getData();
            if (data == null) throw new ValidationException(name, "Data");
            List<PaymentCategoryDTO> list = data.getList();
            // A null list fails with the label "Details", which is the text passed to
            // ValidationException for this case.
            if (list == null) throw new ValidationException(name, "Details");
            if (listener != null) listener.onResult(new TaskResult(list, requestCode));

        } catch (Exception e) {
            // The dialog shows the exception message, then the listener gets an EmptyResult tagged
            // with the same request code.
            DialogUtil.showMessageDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestCode));
        }
    }
}
