/*
 * Fetches one retailer order's details from the server for a given DTO. It reports one TaskResult
 * tagged with taskId to the listener: the DTO taken from the response on success, or an
 * EmptyResult on network failure or an invalid response. The call is built from the Retrofit
 * client, registered with BaseTask and run asynchronously, with progress shown until either
 * callback runs.
 */
package app.norvolia;

import android.content.Context;

import app.api.GalriMexApi;
import app.core.ApiFactory;
import app.exception.ValidationException;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.RetailerToGalriMexDTO;
import com.dalveno.generic.response.RetailerToGalriMexDetailsResponse;
import com.dalveno.generic.response.RetailerToGalriMexDetailsResponseData;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GalriMexDetailsTask extends BaseTask {
    /**
     * The class-name hash lets a listener shared by several tasks tell which task a result came
     * from.
     */
    public static Integer taskId = GalriMexDetailsTask.class.getName().hashCode();

    public GalriMexDetailsTask(Context context, ResultListener l) {
        super(context, l);
    }

    public void loadDetails(RetailerToGalriMexDTO retailerToGalriMex) {
        // A null DTO returns at once, with no progress, request or result callback.
        if(retailerToGalriMex == null) return;

        Retrofit apiService = ApiFactory.createFmcgClient(context);
        GalriMexApi api = apiService.create(GalriMexApi.class);

        Call<RetailerToGalriMexDetailsResponse> call = api.getOrderDetails(retailerToGalriMex);
        showProgress();
        registerCall(call);
        call.enqueue(new ApiCallback<RetailerToGalriMexDetailsResponse>(context) {
            @Override
            public void onSuccess(Response<RetailerToGalriMexDetailsResponse> r) {
                // Progress is hidden first in both callbacks, before the listener hears anything.
                GalriMexDetailsTask.this.hideProgress();
                GalriMexDetailsTask.this.handleResponse(r.body());
            }

            @Override
            public void onFailure(Throwable t) {
                GalriMexDetailsTask.this.hideProgress();
                if (GalriMexDetailsTask.this.listener != null) {
                    // A network failure gives an EmptyResult without a dialog, unlike validation
                    // errors in handleResponse.
                    GalriMexDetailsTask.this.listener.onResult(new TaskResult(new EmptyResult(), taskId));
                }
            }
        });
    }

    private void handleResponse(RetailerToGalriMexDetailsResponse r){
        try {
            // Any exception in this block, from checkResponse, a missing part, or a null body
            // reaching getData, ends in the error dialog plus an EmptyResult, so the listener
            // still gets an answer.
            checkResponse(r);

            RetailerToGalriMexDetailsResponseData d = r.getData();
            if(d == null) throw new ValidationException("Data");

            RetailerToGalriMexDTO retailerToGalriMex = d.getRetailerToGalriMex();
            // Only the nested order DTO is delivered, not the whole response data.
            if(retailerToGalriMex == null) throw new ValidationException("Dealer Order");
            ResultListener l = listener;
            if(l != null) {
                l.onResult(new TaskResult(retailerToGalriMex, taskId));
            }
        } catch (Exception ex) {
            DialogUtil.showDialog(context, R.string.dialog_title_error, ex.getMessage());
            ResultListener l = listener;
            if(l != null) {
                l.onResult(new TaskResult(new EmptyResult(), taskId));
            }
        }
    }
}
