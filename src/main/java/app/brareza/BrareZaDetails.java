/*
 * Fetches one BrareZa record by a site's id and hands it to the listener. loadBrareZa queues the
 * request and shows progress. The callback hides progress and passes the body to
 * handleDetailsResponse. The listener gets the record tagged with requestTag, or an EmptyResult
 * when the call fails, the body fails validation or the body has no data.
 */
package app.brareza;

import android.content.Context;

import app.api.BrareZaApi;
import app.core.ApiFactory;
import app.model2.Site;
import app.sync.TaskCallback;
import app.sync.BaseTask;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.visit2.DialogUtil;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.BrareZaDTO;
import com.dalveno.generic.response.BrareZaDetailsResponse;
import com.dalveno.generic.response.BrareZaDetailsResponseData;

import app.exception.ValidationException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BrareZaDetails extends BaseTask {

    public static Integer requestTag = BrareZaDetails.class.getName().hashCode();

    public BrareZaDetails(Context context, ResultListener listener) {
        super(context, listener);
    }

    private void handleDetailsResponse(BrareZaDetailsResponse response) {
        try {
            validateResponse(response);
            BrareZaDetailsResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException(taskName, "Data");
            }
            // Unlike the data object, the record itself isn't checked, so a null BrareZa is passed
            // on as the result instead of an EmptyResult; listeners must allow for it.
            BrareZaDTO details = data.getBrareZa();
            if (listener != null) {
                listener.onResult(new TaskResult(details, requestTag));
            }
        } catch (Exception e) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, e.getMessage());
            if (listener != null) {
                listener.onResult(new TaskResult(new EmptyResult(), requestTag));
            }
        }
    }

    public void loadBrareZa(Site site) {
        // Without a site id there is nothing to ask for, so the method returns quietly and no
        // result reaches the listener.
        if (site == null || site.getId() == null) {
            return;
        }
        Retrofit service = ApiFactory.createFmcgClient(context);
        // The site's id is used directly as the key of the BrareZa request.
        Call<BrareZaDetailsResponse> call = service.create(BrareZaApi.class).getBrareZa(site.getId());
        showProgress();
        trackCall(call);

        call.enqueue(new TaskCallback<BrareZaDetailsResponse>(context) {
            @Override
            public void onSuccess(Response<BrareZaDetailsResponse> response) {
                hideProgress();
                BrareZaDetailsResponse dto = response.body();
                handleDetailsResponse(dto);
            }

            @Override
            public void onFailure(Throwable e) {
                hideProgress();
                if (listener != null) {
                    listener.onResult(new TaskResult(new EmptyResult(), requestTag));
                }
            }
        });
    }
}
