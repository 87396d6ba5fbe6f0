/*
 * Loads one DrabeNor record by id through DrabeNorApi.getDrabeNor and delivers it to the
 * ResultListener under requestTag. fetchDrabeNor enqueues the call between showProgress and the
 * callbacks' hideProgress. onFailure reports an EmptyResult, and onSuccess hands the body to
 * handleDetailsResponse. That handler passes on the response data object, not the inner DTO, once
 * checkResponse succeeds and both data and its DrabeNorDTO are non-null.
 */
package app.drabenor;

import android.content.Context;

import app.api.DrabeNorApi;
import app.core.ApiFactory;
import app.sync.ApiCallback;
import app.sync.BaseTask;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.sync.EmptyResult;

import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.response.DrabeNorDetailsResponse;
import com.dalveno.generic.response.DrabeNorDetailsResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DrabeNorDetailsFetch extends BaseTask {
    public static Integer requestTag = DrabeNorDetailsFetch.class.getName().hashCode();

    public DrabeNorDetailsFetch(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void fetchDrabeNor(Long drabeNorId) {
        Retrofit api = ApiFactory.createFmcgClient(context);
        // The id is passed to getDrabeNor without any null check.
        Call<DrabeNorDetailsResponse> apiCall = api.create(DrabeNorApi.class).getDrabeNor(drabeNorId);
        showProgress();
        // addCall runs before enqueue, so the call is already registered with BaseTask by the time
        // a callback can fire.
        addCall(apiCall);
        apiCall.enqueue(new ApiCallback<>(context) {
            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                }
            }

            @Override
            public void onSuccess(Response<DrabeNorDetailsResponse> response) {
                hideProgress();
                handleDetailsResponse(response.body());
            }
        });
    }

    private void handleDetailsResponse(DrabeNorDetailsResponse drabeNorDetailsResponse) {
        try {
            checkResponse(drabeNorDetailsResponse);
            DrabeNorDetailsResponseData data = drabeNorDetailsResponse.getData();
            if (data == null) {
                throw new ValidationException(label, "Data");
            } else if (data.getDrabeNorDTO() == null) {
                throw new ValidationException(label, "Details");
            }
            // The listener receives the DrabeNorDetailsResponseData wrapper. The DTO stays inside
            // it, reachable through getDrabeNorDTO, which was just checked to be non-null.
            if (listener != null) {
                listener.onResult(new TaskResult(data, requestTag));
            }
        } catch (Exception ex) {
            // Any failure here, including a ValidationException naming the missing part, shows its
            // message in an error dialog before the listener gets an EmptyResult.
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, ex.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }
        }
    }
}
