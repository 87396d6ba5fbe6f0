/*
 * Fetches the installed assets for one retailer id from the asset service, stores the returned
 * list locally under that id and reports it to the listener. loadAssets starts an asynchronous
 * call, and the success callback hands the body to handleResponse. The failure callback and the
 * error path of handleResponse each report an EmptyResult instead of a list.
 */
package app.asset;

import android.content.Context;

import app.core.ApiFactory;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.AssetListDTO;
import com.dalveno.generic.response.AssetListResponse;
import com.dalveno.generic.response.AssetListResponseData;

import app.api.AssetService;

import java.util.List;

import app.sync.BaseTask;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.sync.ApiCallback;
import app.sync.EmptyResult;

import app.model.AssetStatus;

import app.dao.CustomerDataSource;

import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AssetListPresenter extends BaseTask {
    /**
     * Key that handleResponse uses for saving; it holds the retailer id, not an asset id.
     */
    private long assetId;
    /**
     * Hash of the fully qualified class name, so it is the same on every instance and tags each
     * TaskResult this class sends.
     */
    public static Integer requestCode = AssetListPresenter.class.getName().hashCode();

    public AssetListPresenter(Context context, ResultListener resultListener) {
        super(context, resultListener);
    }

    public void loadAssets(Long retailerId) {
        // A null id starts no call and reports nothing to the listener.
        if (retailerId == null) return;
        // handleResponse reads this field later; each response sets it back to the id of its own
        // request before saving.
        this.assetId = retailerId;
        Retrofit service = ApiFactory.createClient(context);
        Call<AssetListResponse> call = service.create(AssetService.class).listAssets(AssetStatus.INSTALLED.toString(), retailerId);
        showProgress();
        track(call);
        call.enqueue(new ApiCallback<AssetListResponse>(context) {
            @Override
            public void onFailure(Throwable t) {
                // The progress indicator is cleared first on both paths, so it is gone before any
                // error dialog or listener code runs.
                hideProgress();
                if (listener != null)
                    listener.onResult(new TaskResult(new EmptyResult(), requestCode));
            }

            @Override
            public void onSuccess(Response<AssetListResponse> response) {
                hideProgress();
                assetId = retailerId;
                handleResponse(response.body());
            }
        });
    }

    private void handleResponse(AssetListResponse responseBody) {
        try {
            checkResponse(responseBody);
            AssetListResponseData data = responseBody.getData();
            if (data == null) throw new ValidationException(name, "Data");
            List<AssetListDTO> list = data.getList();
            // Keep a local copy of the fetched assets for this id
            CustomerDataSource ds = new CustomerDataSource(context);
            ds.saveAssets(assetId, StringUtils2.serialize(list));
            if (listener != null)
                listener.onResult(new TaskResult(list, requestCode));
        } catch (Exception e) {
            // Any exception from the response check, the data check or saving ends here: the
            // message is shown in a dialog and the listener still gets an EmptyResult.
            DialogUtil.showMessageDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) listener.onResult(new TaskResult(new EmptyResult(), requestCode));
        }
    }
}
