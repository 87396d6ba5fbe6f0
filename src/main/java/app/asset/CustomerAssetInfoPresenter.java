/*
 * Loads the retailer asset info list from the asset service, with no parameters, and passes it to
 * the listener. loadData enqueues the call, hides the progress indicator when it returns, and
 * routes the body through handleResponse; unlike the asset list, nothing is stored locally.
 */
package app.asset;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.CustomerAssetInfoListResponse;
import com.dalveno.generic.response.CustomerAssetInfoListResponseData;

import app.api.AssetService;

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

public class CustomerAssetInfoPresenter extends BaseTask {
    /**
     * Class-name hash that tags every TaskResult this presenter sends, whether it carries a list
     * or is empty.
     */
    public static Integer requestCode = CustomerAssetInfoPresenter.class.getName().hashCode();

    public CustomerAssetInfoPresenter(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    @Override
    public void loadData() {
        Retrofit service = ApiFactory.createClient(context);
        Call<CustomerAssetInfoListResponse> call = service.create(AssetService.class).listRetailerAssets();
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<CustomerAssetInfoListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                hideProgress();
                // A transport failure shows no dialog here; the listener only sees an EmptyResult.
                if (listener != null)
                    listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<CustomerAssetInfoListResponse> response) {
                hideProgress();
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(CustomerAssetInfoListResponse responseBody) {
        try {
            checkResponse(responseBody);
            CustomerAssetInfoListResponseData data = responseBody.getData();
            // A missing data block counts as an error, but the list inside it is handed on without
            // a null check.
            if (data == null) throw new ValidationException(name, "Data");
            if (listener != null)
                listener.onResult(new TaskResult(data.getList(), requestCode));
        } catch (Exception e) {
            // Error path: the exception message goes to a dialog, then the listener gets an
            // EmptyResult so it still receives a result for this call.
            DialogUtil.showMessageDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestCode));
        }
    }
}
